/*
 * Holds the objects a screen renders and hands each frame's render calls to them. Drawable
 * entities sit in a TreeMap keyed by zIndex times 100, plus a small offset that separates equal
 * zIndexes, and every added entity also goes into the update list. Popups, toasts and timer tasks
 * have their own lists. renderUpdate updates those lists and removes the items that report they
 * are finished. renderTouch offers touches to popups from the top down, then to entities from the
 * highest key down, through a reverse-ordered copy of the map that is rebuilt lazily.
 */
package df.util.engine.ddz2engine.util;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderEnd;
import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.ddz2engine.DDZ2RenderTouch;
import df.util.engine.ddz2engine.DDZ2RenderUpdate;
import df.util.engine.ddz2engine.activity.DDZ2Layer;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.ddz2engine.widget.DDZ2Toast;
import df.util.type.CompareLongDec;
import df.util.type.CsvMatrix;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * 游戏实体管理
 * 八字原则：大处着眼，小处着手
 * 除了简单的游戏之外，请尽量只把背景，弹出界面，转场动画等这样的特殊实体添加进来处理，其他
 * 的游戏实体，尽量各自管理。这样管理的优点在于，便于处理游戏的逻辑结构。
 */
public class DDZ2EntityManager implements DDZ2RenderDraw, DDZ2RenderUpdate, DDZ2RenderEnd, DDZ2RenderTouch {
	
	public static final String TAG = Util.toTAG(DDZ2EntityManager.class);

	public static final int ZINDEX_MIN = 0;
	public static final int ZINDEX_MAX = 999999;
	public static final int ZINDEX_DYNA = 100000;
	/** 预解析zIndex，如果超过当前值，则需要重新整理zIndex */
	private static final int ZINDEX_OVERFLOW = ZINDEX_MAX * 100;

	/**
	 * 同一个zIndex的最大数量，目前主要用于dynamic
	 */
	public static final int ZINDEX_SAME_COUNT_MAX = 100;
	
	//生成的zIndex转换成long型作为key，以便于检查zIndex冲突
	private TreeMap<Long, DDZ2RenderEntity> zIndexMap = new TreeMap<Long, DDZ2RenderEntity>();
	/**
	 * Set whenever zIndexMap changes, so renderTouch rebuilds zIndexReverseMap before its next
	 * use.
	 */
	private boolean isNeedInitZIndexReverseMap = false;
	/**
	 * Copy of zIndexMap ordered through CompareLongDec; filled only by renderTouch.
	 */
	private TreeMap<Long, DDZ2RenderEntity> zIndexReverseMap = new TreeMap<Long, DDZ2RenderEntity>(new CompareLongDec());
	/**
	 * Scratch copy that lets sortEntityZIndex re-key entries while zIndexMap is being rebuilt.
	 */
	private TreeMap<Long, DDZ2RenderEntity> zIndexTempSortMap = new TreeMap<Long, DDZ2RenderEntity>();
	//无zIndex
	private List<DDZ2RenderUpdate> updateList = new Vector<DDZ2RenderUpdate>();
	/**
	 * Kept ordered by popup zIndex, with the last element treated as the topmost for touch; these
	 * popups are not in zIndexMap or updateList.
	 */
	private List<DDZ2Layer> popupList = new Vector<DDZ2Layer>();
	private List<DDZ2Toast> toastList = new Vector<DDZ2Toast>();
	private List<DDZ2TimerTask> taskList = new Vector<DDZ2TimerTask>();

	public DDZ2EntityManager() {
	}

	/**
	 * 只要实现draw接口，则默认都管理起来.
	 * <br/><br/>
	 * 
	 * @param entity DDZ2RenderEntity对象
	 */
	public void addEntity(DDZ2RenderEntity entity) {
		if(entity != null){
			// Adding the same entity twice gives it two map keys and two update-list entries.
			putZIndex(this,entity);
			addUpdate(entity);
		}
		else{
			LogUtil.exception(TAG,"addEntity, ", "BUG: entity is null");
		}
	}
	
	/**
	 * 添加实体列表
	 * @param list 实体列表
	 */
	public void addEntity(List<? extends DDZ2RenderEntity> list) {
		for(DDZ2RenderEntity entity : list){
			addEntity(entity);
		}
	}
	
	/**
	 * 添加实体Map
	 * @param map 实体Map对象
	 */
	public void addEntity(Map<?,? extends DDZ2RenderEntity> map) {
		for(DDZ2RenderEntity entity : map.values()){
			addEntity(entity);
		}
	}
	
	/**
	 * 添加布局实体
	 * @param cm DDZ2LayoutCsvLine对象
	 */
	public void addEntity(CsvMatrix<DDZ2LayoutCsvLine> cm) {
		for(DDZ2LayoutCsvLine cl : cm.getCsvLineList()){
			// Layout lines without a built entity are skipped.
			if(cl.entity != null){
				addEntity(cl.entity);
			}
		}
	}
	
	/** 设置所有实体的 alpha 值
	 * @param alpha 透明度 [0~255]
	 */
	public void setEntityAlpha(int alpha) {
		// Only entities in zIndexMap are affected; popups, toasts and tasks keep their alpha.
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			entity.setEntityAlpha(alpha);
		}
	}
	
	/** 用户可自行指定缩放轴心
	 * @param scaleX 缩放的基准 [0.0~1.0]
	 * @param assignedLeftX 坐标 (单位：像素距离)
	 * @param assignedWidth 对象宽度 (单位：像素距离)
	 */
	public void scaleAndMoveEntityLeftX(float scaleX, int assignedLeftX, int assignedWidth) {
		// Non-sprite entities are skipped. The new left x is assignedLeftX + leftX*scaleX -
		// (width/2 - width*scaleX/2). Example: leftX 100, width 40, scale 0.5 and assignedLeftX 10
		// give 10 + 50 - (20 - 10) = 50. assignedWidth is not used.
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			if(entity instanceof DDZ2Sprite){
				DDZ2Sprite sprite = (DDZ2Sprite)entity;
				int srcLeftX = sprite.getSpriteLeftX();
				int srcScaleLeftX = (int)(srcLeftX * scaleX);
				int dstScaleLeftX = assignedLeftX + srcScaleLeftX;
				int srcWidth = sprite.getSpriteWidth();
				float srcHalfWidth = srcWidth * 0.5f;
				float dstScaleHalfWidth = srcWidth * scaleX * 0.5f;
				int dstLeftX = (int)(dstScaleLeftX - (srcHalfWidth - dstScaleHalfWidth));
				sprite.setSpriteLeftX(dstLeftX);
				sprite.setSpriteScaleX(scaleX);
			}
		}
	}
	
	/** 用户可自行指定缩放轴心
	 * @param scaleY 缩放的基准 [0.0~1.0]
	 * @param assignedTopY 坐标 (单位：像素距离)
	 * @param assignedHeight 对象高度 (单位：像素距离)
	 */
	public void scaleAndMoveEntityTopY(float scaleY, int assignedTopY, int assignedHeight) {
		// Same calculation as scaleAndMoveEntityLeftX, on the vertical axis with the height.
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			if(entity instanceof DDZ2Sprite){
				DDZ2Sprite sprite = (DDZ2Sprite)entity;
				int srcTopY = sprite.getSpriteTopY();
				int srcScaleTopY = (int)(srcTopY * scaleY);
				int dstScaleTopY = assignedTopY + srcScaleTopY;
				int srcHeight = sprite.getSpriteHeight();
				float srcHalfHeight = srcHeight * 0.5f;
				float dstScaleHalfHeight = srcHeight * scaleY * 0.5f;
				int dstTopY = (int)(dstScaleTopY - (srcHalfHeight - dstScaleHalfHeight));
				sprite.setSpriteTopY(dstTopY);
				sprite.setSpriteScaleY(scaleY);
			}
		}
	}
	
	/** 所有实体位移
	 * @param moveX X坐标差值 (单位：像素距离)
	 */
	public void moveEntityLeftX(int moveX) {
		// Moves only sprites in zIndexMap, by a relative offset.
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			if(entity instanceof DDZ2Sprite){
				DDZ2Sprite sprite = (DDZ2Sprite)entity;
				int leftX = sprite.getSpriteLeftX();
				sprite.setSpriteLeftX(leftX + moveX);
			}
		}
	}
	
	/** 所有实体位移
	 * @param moveY Y坐标差值 (单位：像素距离)
	 */
	public void moveEntityTopY(int moveY) {
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			if(entity instanceof DDZ2Sprite){
				DDZ2Sprite sprite = (DDZ2Sprite)entity;
				int topY = sprite.getSpriteTopY();
				sprite.setSpriteTopY(topY + moveY);
			}
		}
	}	
	
	public void makeEntityShow() {
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			entity.setEntityVisible(true);
		}
	}
	
	public void makeEntityHide() {
		for(DDZ2RenderEntity entity : zIndexMap.values()){
			entity.setEntityVisible(false);
		}
	}	
	
	/**
	 * 调用后，默认entity已被加入管理类中，即默认不需要再调用addEntity。<br/>
	 * 
	 * <br/><br/>
	 */
	public void sortEntityZIndex() {
		// Re-keys every entity from its current getEntityZIndex, so call it after zIndex values
		// change. Entities are reinserted in their old key order, and that order decides which one
		// gets the lower key when zIndexes tie.
		zIndexTempSortMap.clear();
		zIndexTempSortMap.putAll(zIndexMap);
		initZIndex(this);
	}
	
	private static void initZIndex(DDZ2EntityManager entityManager) {
		entityManager.zIndexMap.clear();

		for (DDZ2RenderEntity draw : entityManager.zIndexTempSortMap.values()) {
			putZIndex(entityManager, draw);
		}
	}
	
	/**
	 * The key starts at zIndex*100 and is raised by 1 until it is free, so 100 entities that share
	 * a zIndex still stay below the next zIndex's keys. Example: three entities with zIndex 5 get
	 * keys 500, 501 and 502.
	 */
	private static void putZIndex(DDZ2EntityManager entityManager, DDZ2RenderEntity entity) {
		// 增加足够的扩展位
		long zIndex = entity.getEntityZIndex() * 100;
		int limitLoopCount = 0;

		while (entityManager.zIndexMap.containsKey(zIndex) == true) {
			zIndex += 1;
			limitLoopCount += 1;

			// Every probe beyond the tenth collision is reported through LogUtil.exception.
			if (limitLoopCount > 10) {
				LogUtil.exception(TAG,"putZIndex, ",  "BUG: find index for same zIndex", 
						", entity.getEntityZIndex() = ", entity.getEntityZIndex(),
						", loop count = ", limitLoopCount);
			}
		}

		entityManager.zIndexMap.put(zIndex, entity);
		// Marks the reverse map used for touch as stale.
		entityManager.isNeedInitZIndexReverseMap = true;
	}
	
	/**
	 * 对于只实现Update接口的类直接加入即可
	 * @param update DDZ2RenderUpdate对象 
	 */
	public void addUpdate(DDZ2RenderUpdate update) {
		// Objects added only here receive renderUpdate but are neither drawn nor offered touches.
		if(update != null){
			updateList.add(update);
		}
		else{
			LogUtil.exception(TAG,"addUpdate, ", "BUG: update is null");
		}
	}
	
	/**
	 * 这是最普通的"弹窗"，用于弹出小窗口，放置在屏幕中间。
	 * 
	 * 
	 * @param popup
	 *            管理类会根据popup.getEntityZIndex sort。<br/>
	 * 			  popup的坐标 会根据popup大小放置到屏幕中间。<br/>
	 * @return the popup
	 * 
	 */
	public DDZ2Layer addPopup(DDZ2Layer popup) {
		return addPopupAtScreenCenter(popup);
	}
	
	/**
	 * Add a new popup dialog and move it to the screen center.
	 * 
	 * <br/>
	 * 
	 * @param popup
	 * @return the popup
	 * 
	 */
	public DDZ2Layer addPopupAtScreenCenter(DDZ2Layer popup) {
		do{
			if(popup == null){
				LogUtil.exception(TAG,"addPopupAtScreenCenter, ", "BUG: popup is null");
				break;
			}
			
			//按zIndex插入popup，同zIndex时，后创建的放在高层
			int addIndex = popupList.size();
			for (int i = popupList.size() - 1; i >= 0 ; --i) {
				DDZ2Layer existedPopup = popupList.get(i);
				if (popup.getEntityZIndex() < existedPopup.getEntityZIndex()) {
					addIndex = i;
					LogUtil.d(TAG,"addPopupAtScreenCenter, ", "found popup guide, add new popup index = ", addIndex);
				}
			}		
			popupList.add(addIndex, popup);
			
			//坐标Handle在层上面，这里只是一个缺省值
			int leftX = (DDZ2Config.SCREEN_BASE_WIDTH - popup.getLayerWidth()) / 2;
			if(popup.getLayerLeftX() != leftX){

				LogUtil.v(TAG,"addPopupAtScreenCenter, adjust left x = ", leftX);
				
				popup.setLayerLeftX(leftX);
			}
			
			int topY = (DDZ2Config.SCREEN_BASE_HEIGHT - popup.getLayerHeight()) / 2;
			if(popup.getLayerTopY() != topY){
				LogUtil.v(TAG,"addPopupAtScreenCenter, adjust top y = ", topY);
				
				popup.setLayerTopY(topY);
			}
		}while(false);
		
		return  popup;
	}
	
	public boolean isPopupEnd() {
		// Also the manager's renderEnd result, so the manager counts as finished once no popup
		// remains, whatever entities, toasts or tasks are left.
		return (popupList.size() <= 0);
	}
	
	/**
	 * DDZ2Toast已经定义成全屏，所以不需要进行坐标定义
	 * 
	 * @param toast DDZ2Toast对象
	 */
	public void addToast(DDZ2Toast toast) {
		if(toast != null){
			toastList.add(toast);
		}
		else{
			LogUtil.exception(TAG,"addToast, ", "BUG: toast is null");
		}
	}
	
	/**
	 * 添加定时任务
	 * 
	 * @param task DDZ2TimerTask对象
	 */
	public void addTask(DDZ2TimerTask task) {
		if(task != null){
			taskList.add(task);
		}
		else{
			LogUtil.exception(TAG,"addTask, ", "BUG: task is null");
		}
	}
	
	/**
	 * 销毁
	 */
	public void dispose() {
		// Popups and toasts are disposed; entities, update objects and tasks are only dropped, not
		// disposed.
		zIndexMap.clear();
		zIndexReverseMap.clear();
		zIndexTempSortMap.clear();
		updateList.clear();
		
		for(DDZ2Layer popup : popupList){
			popup.dispose();
		}
		popupList.clear();
		
		for(DDZ2Toast toast : toastList){
			toast.dispose();
		}
		toastList.clear();
		
		taskList.clear();
	}

	@Override
	public void renderDraw(float elapsedTimeSecond) {
		// Entities go through DDZ2Util first, then tasks, then popups in list order, then toasts.
		DDZ2Util.renderDraw(elapsedTimeSecond, zIndexMap);
		
		for(DDZ2TimerTask task : taskList){
			task.renderDraw(elapsedTimeSecond);
		}
		
		//popup这里需要执行所有的层进行渲染，后执行的（zIndex大的），自然在最高层
		for(DDZ2Layer layer : popupList){
			layer.renderDraw(elapsedTimeSecond);
		}
		
		//子弹框,Alert,透明蒙版等
		for(DDZ2Toast toast : toastList){
			toast.renderDraw(elapsedTimeSecond);
		}
	}

	@Override
	public void renderUpdate(float elapsedTimeSecond) {
		// Objects in the update list are updated before any popup.
		DDZ2Util.renderUpdate(elapsedTimeSecond, updateList);
		
		// Each list has its own try, so an exception is logged and the remaining lists still run;
		// the rest of the failing list waits until the next frame.
		try {
			int i = 0;
			while (i < popupList.size()) {
				DDZ2Layer layer = popupList.get(i);
				layer.renderUpdate(elapsedTimeSecond);
	
				//popup这里默认渲染结束后，直接销毁
				if (layer.renderEnd(elapsedTimeSecond) == true) {
					layer.pause();
					layer.dispose();
					popupList.remove(i);
				}
				else {
					++i;
				}
			}
		}catch (Exception e) {
			LogUtil.e(TAG,"renderUpdate, ", e);
		}
		
		try {
			int i = 0;
			while (i < toastList.size()) {
				DDZ2Toast toast = toastList.get(i);
				toast.renderUpdate(elapsedTimeSecond);
	
				//子弹框类，一般默认是单例，如果出现多例的情况，则有可能出现下列情况：子框弹上去后，在还没有来得及
				//被子弹框持有前，就被下一个弹框要求等待销毁了。
				if (toast.renderEnd(elapsedTimeSecond) == true) {
					toastList.remove(i);
				}
				else {
					++i;
				}
			}
		}catch (Exception e) {
			LogUtil.e(TAG,"renderUpdate, ", e);
		}
		
		try {
			int i = 0;
			while (i < taskList.size()) {
				DDZ2TimerTask task = taskList.get(i);
	
				//Task计时类，按需删除
				if (task.renderEnd(elapsedTimeSecond) == true) {
					taskList.remove(i);
				}
				else {
					++i;
				}
			}
		}catch (Exception e) {
			LogUtil.e(TAG,"renderUpdate, ", e);
		}			
	}

	@Override
	public boolean renderEnd(float elapsedTimeSecond) {
		return isPopupEnd();
	}
	
	/**
	 * 调用 Popup 的渲染触屏函数
	 * 
	 * 经过 DDZ2Input 收集起来的多点触摸事件，需要在管理类中进行事件处理或事件分发。
	 * 
	 * 
	 * 点处理原则(click/touch渲染触摸处理)：空间大优先，zIndex高优先
	 * <br/>
	 * 事件分派原则：简单画面可以全都放在Layer，按zIndex大处理。
	 * <br/>
	 * 复杂画面建议分派给具体对象。这样好处在于耦合度更低！
	 * <pre>
	 * 优先级逻辑：
	 *         -------------------------
	 *         -------------------------
	 * B       ----**********----
	 *         ---*   A     A  *---
	 * B    --******************---
	 * ------********************--------
	 * ----*      A             *--------
	 * ----* A    A               *------
	 * ----*       A  A  A         *----
	 * --*********************************--
	 * B-*        B                        *-
	 * B-* B   B                    B B   *-
	 * B-*******************************---
	 * 
	 * 
	 *  zIndex相同或接近(*)，如果同级即是独立的不相重合的两个button，可以直接render。
	 *  zIndex相同或接近(-)，空间大的优先，所以A1执行。
	 *  zIndex小于(B)，相当于smallObj空间小的画面响应不到。
	 *  相同区域有交叉时(A)，空间小的优先，空间大的上面B要忽略，空间小的下面B要忽略。
	 *    
	 * </pre>
	 * 
	 * <br/><br/>
	 * 
	 * @param touchList List<DDZ2Input.TouchEvent> touchList
	 * @return true:表示渲染点击了一个可渲染的实体，这里之后的对象不再进行处理
	 */
	@Override
	public boolean renderTouch(List<DDZ2Input.TouchEvent> touchList) {
		// Example with two popups: the top one passes the touch down through renderTouchChain, and
		// the bottom one neither passes it down nor handles it, so the loop breaks and the touch
		// is swallowed before any entity sees it.
		if (!isPopupEnd()) {
			boolean existPopupNeedRenderTouchByLowerObject = false;
			
			//遍查Popup，包括全屏弹窗等，popup可以随意层压
			for (int i = popupList.size() - 1; i >= 0 ; --i) {
				DDZ2Layer popup = popupList.get(i);
				// The flag always holds the result of the last popup examined, which decides below
				// whether entities get the touch.
				existPopupNeedRenderTouchByLowerObject = DDZ2Util.renderTouchChain(touchList, popup);

				if (existPopupNeedRenderTouchByLowerObject) {
					LogUtil.v1s(TAG,"renderTouch, ", "popup said render by lower, popup = ", popup);
					//优先看是否有更底下的弹窗
				}
				else {
					if (DDZ2Util.renderTouch(touchList, popup)) {

						LogUtil.d(TAG,"renderTouch, ", "popup render, popup = ", popup);

						return true;
					}
					
					break;
				}
			}
			
			//此处不需要判断zIndex直接return false，
			//Popup层如果显示全透明的图，则可以连点击都透传下去？
			if (existPopupNeedRenderTouchByLowerObject) {
				//ok
			}
			else {
				LogUtil.v1s(TAG,"renderTouch, ", "(!isPopupEnd()) && (!existPopupNeedRenderTouchByLowerObject)");
				
				// Reached when a popup neither handled the touch nor passed it down; entities
				// below get nothing.
				return true;
			}
		}		

		//反序map Lazy initialization，zIndex已经在外部配好了，所以这里，只要没有需求就不初始化了
		if ((isNeedInitZIndexReverseMap == true) || (zIndexReverseMap.size() <= 0)) {
			zIndexReverseMap.clear();
			zIndexReverseMap.putAll(zIndexMap);
			isNeedInitZIndexReverseMap = false;
		}
		
		// Entities are tried from the highest key down, and the first one that handles the touch
		// stops the search.
		for (DDZ2RenderEntity entity : zIndexReverseMap.values()) {
			if(DDZ2Util.renderTouch(touchList, entity)){
				return true;
			}
		}
		return false;
	}
}

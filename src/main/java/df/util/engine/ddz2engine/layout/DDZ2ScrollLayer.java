/*
 * Lays a list of card layers on a list of slot centres and lets a finger drag slide them between
 * neighbouring slots, either wrapping round (Circle) or stopping at the ends (AxisX). Touches on
 * the touch-range sprite reach DragCardScrollHandler, which moves each card from its slot toward
 * the next one in proportion to how far the finger has travelled from its anchor, then restacks
 * z-order. Every renderUpdate drives DragCardResetHandler: after the finger has been idle a while,
 * it steps cards toward their slots until the focus card is near the horizontal screen centre,
 * then snaps them. Cards, slots and setScrollTouchRange must be set up before touches arrive. The
 * handlers share the finger anchor, where 0 means unset, plus the two focus indices and
 * isTouching.
 */
package df.util.engine.ddz2engine.layout;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderUpdate;
import df.util.engine.ddz2engine.DDZ2TouchListener;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.util.DDZ2EntityManager;
import df.util.engine.ddz2engine.util.DDZ2Input;
import df.util.engine.ddz2engine.util.DDZ2TimerTask;
import df.util.engine.ddz2engine.util.DDZ2TimerTaskOfRepeat;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.debug.item.DebugDialogItemOfVarAdjust;
import df.util.engine.debug.var.DebugVarAdjuster;
import df.util.engine.layout.LayoutUtil;
import df.util.engine.util.CenterPosition;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;
import df.util.type.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动卡牌
 */
public class DDZ2ScrollLayer extends DDZ2LayoutLayer {
	public static final String TAG = Util.toTAG(DDZ2ScrollLayer.class);
	/**
	 * Static tunables shared by every instance; the constructor hands this class to the debug var
	 * adjuster.
	 */
	public static class AnimVar {
		/** 
		 * 每次拖动手指触发移动卡牌的像素间隔
		 * <br/>
		 * 如果触摸坐标的 x 除以 scrollFingerFactory 之后的整数部分有变化, 则移动牌
		 */
		public static int scrollFingerFactory = 30;
		/** 
		 * 每次移动卡牌触发卡牌 x 坐标移动的倍数系数, 例如定为3, 则为触摸移动距离的3倍 
		 */
		public static float scrollMoveXFactor = 3.00f;
		/** 
		 * 触摸停留多久之后归位, 单位秒, 例如定为0.3秒, 即触摸停留超过0.3秒就会自动归位 
		 */
		public static float scrollDragResetSecond = 0.3f;
		/** 
		 * 卡牌归位时每次的移动距离, 同时也是判定卡牌已归位的距离阈值
		 */
		public static int scrollDragResetMoveDistX = 10;
		/** 
		 * 触摸之后探测多久无触摸事件, 单位秒, 例如定为0.3秒
		 */
		public static float scrollTouchResetDelaySecond = 0.3f;
		/** 
		 * 卡牌的最低 alpha 值, 例如127, 最大为 255
		 */
		public static int scrollCardAlphaMin = 127;
	}
	/**
	 * Circle wraps out-of-range card and slot indices round the list; AxisX clamps them to the
	 * first or last index.
	 */
	public enum ScrollType {
		Circle, AxisX
	}
	protected ScrollType scrollType = ScrollType.Circle;
	/**
	 * Order in this list defines which card is a neighbour of which when indices step left or
	 * right.
	 */
	protected List<DDZ2LayoutLayer> scrollCardList = new ArrayList<DDZ2LayoutLayer>(); 
	/** 当前选中的牌索引, 比如下标0, 则是第一个牌是选中的 */
	protected int focusScrollCardIndex = 0; 
	/**
	 * Slot centres, matched to cards by index offset from the two focus indices, so the slot count
	 * is expected to equal the card count.
	 */
	protected List<CenterPosition> scrollSlotList = new ArrayList<CenterPosition>();  
	/** 当前选中的卡槽索引 */
	protected int focusScrollSlotIndex = 0; 
	/** 牌位置归位处理器 */
	protected DragCardResetHandler dragCardResetHandler = new DragCardResetHandler();   
	/**
	 * When true, resetCardZIndex also fades each card's alpha by its vertical position.
	 */
	protected boolean isNeedAdjustAlpha = false;  
	/**
	 * When false, onTouch ignores every event and returns false.
	 */
	protected boolean isNeedScrolling = true;
	/**
	 * Set by setScrollTouchRange; resetCardZIndex pins its z-index to ZINDEX_DYNA.
	 */
	private DDZ2Sprite touchRangeSprite; 
	/**
	 * Anchor of the current drag; 0 in both fields means unset. Drags only fill it when it is 0,
	 * so movement is measured from the touch-down point rather than from the previous event.
	 */
	private int fingerLastX;
	private int fingerLastY; 
	/**
	 * True once a drag has actually moved cards; the touch reset timer clears it, and onTouch
	 * returns it so the event is reported as consumed.
	 */
	private boolean isTouching;
	private DDZ2TimerTask touchResetHandler;
	/**
	 * Z-index signature of the last restack; comparing it with zIndexCurrString avoids re-sorting
	 * entities when nothing changed.
	 */
	private StringBuilder zIndexLastString = new StringBuilder(); 
	private StringBuilder zIndexCurrString = new StringBuilder();
	
	public DDZ2ScrollLayer(DDZ2Game ddz2Game, String layoutCsvFileName) {
		super(ddz2Game, layoutCsvFileName); 
		init();
		
		DebugDialogItemOfVarAdjust.setVarAdjuster(new DebugVarAdjuster<DDZ2ScrollLayer.AnimVar>(
				DDZ2ScrollLayer.AnimVar.class));
	}
	/**
	 * The delay is read once here, so later changes to scrollTouchResetDelaySecond do not affect
	 * this instance's timer.
	 */
	private void init() { 
		isTouching = false;
		touchResetHandler = new DDZ2TimerTaskOfRepeat(true, AnimVar.scrollTouchResetDelaySecond, new DDZ2ActionHandler() {
			@Override
			public void performAction() {
				isTouching = false;
				if (LogUtil.isLogVerbose) {
					LogUtil.v(TAG, "touchResetHandler, reset touch");
				}
			}
		});
	}
	/**
	 * The order runs base layer update first, then the drag-reset animation, then the touch reset
	 * timer.
	 */
	public void renderUpdate(float deltaSecond) {
		super.renderUpdate(deltaSecond);
		dragCardResetHandler.renderUpdate(deltaSecond); 
		touchResetHandler.renderEnd(deltaSecond);
	}

	public void setScrollType(ScrollType type) {
		scrollType = type; 
	}  
	public void setNeedAdjustAlpha(boolean isNeedAdjustAlpha) {
		this.isNeedAdjustAlpha = isNeedAdjustAlpha; 
	}  
	public void setNeedScrolling(boolean isNeedScrollCard) {
		this.isNeedScrolling = isNeedScrollCard; 
	}  
	/**
	 * 设置触摸坐标范围, 一般是背景
	 */
	public void setScrollTouchRange(String texture) {
		CsvMatrix<DDZ2LayoutCsvLine> cm = getLayoutCsvMatrix();
		DDZ2LayoutCsvLine cl = LayoutUtil.getCsvLineFromCacheByTexture(cm, texture);
		// Fails unless the entity found is a DDZ2Sprite; touchRangeSprite then keeps its previous
		// value and no listener is attached.
		if (cl == null || cl.entity == null || true != (cl.entity instanceof DDZ2Sprite)) {
			LogUtil.exception(DDZ2Util.TAG, "BUG: touch listener entity is null, texture = ", texture);
			return;
		} 
		touchRangeSprite = (DDZ2Sprite) cl.entity;
		// The listener does its own lookup of the same csv line and uses it for its hit test.
		touchRangeSprite.setTouchListener(new DragCardScrollHandler(cm, texture));
	}
	/**
	 * 加一张卡牌
	 * @return 返回卡牌对应的 csvline entity, 一般不需要
	 */
	public DDZ2LayoutLayer addScrollCard(DDZ2LayoutCsvLine clCard) { 
		DDZ2LayoutLayer entity = null;
		if (clCard != null && clCard.entity != null && 
				clCard.entity instanceof DDZ2LayoutLayer) {
			entity = (DDZ2LayoutLayer) clCard.entity;
			scrollCardList.add(entity);
		}else{
			LogUtil.exception(TAG, "addScrollCard, ",
					"BUG: cl card no card layer, clCard = ", clCard);
		}  
		return entity;
	}
	/**
	 * 加一个卡槽中心坐标
	 * <br/>
	 * 注意和卡牌的加入相对应
	 */
	public void addScrollSlot(CenterPosition slotCenterPosition) {
		scrollSlotList.add(slotCenterPosition); 
	}
	public void setFocusScrollSlotIndex(int focusScrollSlotCenterPositionIndex) {
		this.focusScrollSlotIndex = focusScrollSlotCenterPositionIndex;
	}
	public void setFocusScrollCardIndex(int focusScrollCardIndex) {
		this.focusScrollCardIndex = focusScrollCardIndex; 
	} 
	/**
	 * 显示选中卡牌
	 */
	public void showScrollCardSelection(){
		int i = 0;
		for(DDZ2LayoutLayer card : scrollCardList){ 
			// If focusScrollCardIndex is outside the list, no card ends up selected.
			card.setSelected(i == focusScrollCardIndex);
			i++;
		}
	}

	/**
	 * 卸载选中卡牌的选中状态
	 */
	public void hideScrollCardSelection() { 
		for (DDZ2LayoutLayer layer : scrollCardList) {
			layer.setSelected(false);
		}
	}

	/**
	 * Checks the card against the horizontal screen centre, not against a slot. Example with base
	 * width 800: the target is 400, and a card centred at 409 passes while one centred at 410 does
	 * not, because the test is strictly less than scrollDragResetMoveDistX.
	 */
	private boolean isScrollCardReachFocusSlotPosition(int scrollCardIndex) { 
		final int targetCenterX = DDZ2Config.SCREEN_BASE_WIDTH / 2;
		DDZ2LayoutLayer scrollCard = scrollCardList.get(scrollCardIndex);
		int fromCenterX = scrollCard.getLayerLeftX() + scrollCard.getLayerWidth() / 2; 
		return Math.abs(fromCenterX - targetCenterX) < AnimVar.scrollDragResetMoveDistX;
	}
	/**
	 * 计算当前焦点卡牌索引
	 */
	private int calcFocusCardIndex() {
		int i = 0;
		switch (scrollType) {
		case Circle:
			i = calcFocusCardIndexForLoop();
			break;
		case AxisX:
			i = calcFocusCardIndexForAxis();
			break;
		default: 
			LogUtil.exception(TAG, "calcFocusCardIndex, ",
					"BUG: illegal scrollType = ", scrollType);
		}
		return i;
	}

	/**
	 * Focus goes to the card whose centre x is nearest half the screen width; on ties the strict
	 * comparison keeps the earlier card, and an empty list gives 0.
	 */
	private int calcFocusCardIndexForAxis(){
		int minIndex = 0, minAbsDistX = Integer.MAX_VALUE;
		for (int i = 0; i < scrollCardList.size(); i++) {
			DDZ2LayoutLayer card = scrollCardList.get(i);
			int centerX = card.getLayerCenterX();
			int absDist = Math.abs(DDZ2Config.SCREEN_BASE_WIDTH / 2 - centerX);
			if (minAbsDistX > absDist) { 
				minAbsDistX = absDist;
				minIndex = i;
			}
		}
		return minIndex;
	}
	/**
	 * Focus goes to the card lowest on screen, meaning the largest centre y; ties keep the earlier
	 * card and an empty list gives 0.
	 */
	private int calcFocusCardIndexForLoop(){
		int maxIndex = 0;
		int maxCenterY = Integer.MIN_VALUE; 
		for (int i = 0; i < scrollCardList.size(); i++) {
			DDZ2LayoutLayer card = scrollCardList.get(i);
			int centerY = card.getLayerTopY() + card.getLayerHeight() / 2;
			if (maxCenterY < centerY) {
				maxCenterY = centerY;
				maxIndex = i;
			}
		}
		return maxIndex;
	}
	/**
	 * 根据触摸事件移动卡牌
	 */
	private boolean moveCardPosition(DDZ2Input.TouchEvent te) { 
		boolean isMoved = false;
		// Finger x is quantised into steps of scrollFingerFactory and compared with the anchor's
		// step. With 30 and an anchor at 95 (step 3), x = 118 is still step 3 so nothing moves,
		// while x = 121 is step 4 and moves right.
		int touchCurrXStep = te.x / AnimVar.scrollFingerFactory;
		int touchLastXStep = fingerLastX / AnimVar.scrollFingerFactory; 
		boolean isMoveLeft = touchCurrXStep < touchLastXStep ? true : false;
		boolean isMoveRight = touchCurrXStep > touchLastXStep ? true : false;
		if (isMoveLeft || isMoveRight) {
			switch (scrollType) {
			case Circle:
				moveCardPositionForLoop(te, isMoveLeft);
				break;
			case AxisX:
				moveCardPositionForAxis(te, isMoveLeft);
				break;
			default: 
				LogUtil.exception(TAG, "moveCardPosition, ",
						"BUG: illegal scrollType = ", scrollType);
			}
			isMoved = true;
		} 
		return isMoved;
	}
	private void moveCardPositionForLoop(DDZ2Input.TouchEvent te, boolean isMoveLeft){
		for (int fromSlotIndex = 0; fromSlotIndex < scrollSlotList.size(); fromSlotIndex++) {
			// Maps each slot to its card by offset from the focus pair. With 5 cards, focus card 2
			// and focus slot 1, slot 0 gets card 1, and slot 4 gives 5, which wraps to card 0.
			int scrollCardIndex = toMiddleScrollCardIndex(focusScrollCardIndex + fromSlotIndex - focusScrollSlotIndex);
			CenterPosition fromCenterPosition = scrollSlotList.get(fromSlotIndex);
			int fromCenterX = fromCenterPosition.centerX;
			int fromCenterY = fromCenterPosition.centerY;
			// The neighbour slot is computed with the card-index helper, so it wraps by the card
			// count.
			int toSlotIndex = isMoveLeft ? toLeftScrollCardIndex(fromSlotIndex) : toRightScrollCardIndex(fromSlotIndex);
			CenterPosition toCenterPosition = scrollSlotList.get(toSlotIndex);
			int toCenterX = toCenterPosition.centerX;
			int toCenterY = toCenterPosition.centerY; 
			int absMoveDistX = Math.abs(fingerLastX - te.x);
			DDZ2LayoutLayer scrollCard = scrollCardList.get(scrollCardIndex);
			adjustScrollCardPosition(scrollCard, absMoveDistX, fromCenterX, fromCenterY, toCenterX, toCenterY);
			if (LogUtil.isLogVerbose) {
				int leftX = scrollCard.getLayerLeftX();
				int topY = scrollCard.getLayerTopY();
				LogUtil.v(TAG, "moveCardPositionForLoop, ", 
						"leftX = ", leftX, ", topY = ", topY, 
						", scrollCardIndex = ", scrollCardIndex, 
						", fromSlotIndex = ", fromSlotIndex);
			}
		}
	}
	/**
	 * Lays cards out from the middle slot (size / 2) so that the focus card sits there. With 7
	 * slots and focus card 2, card 0 uses slot 1 and card 2 uses slot 3. fromSlotIndex is not
	 * clamped, so the slot list must cover every card at that offset.
	 */
	private void moveCardPositionForAxis(DDZ2Input.TouchEvent te, boolean isMoveLeft){
		int indexForCenterOfSlotList = scrollSlotList.size() / 2; 
		int indexForFirstOfSlotList = indexForCenterOfSlotList - focusScrollCardIndex;  
		for (int scrollCardIndex = 0; scrollCardIndex < scrollCardList.size(); scrollCardIndex++) {
			int fromSlotIndex = indexForFirstOfSlotList + scrollCardIndex;
			int toSlotIndex = isMoveLeft ? fromSlotIndex - 1 : fromSlotIndex + 1;
			// Keeps the target inside the slot list, so a card at an end slot has from equal to to
			// and stays put.
			toSlotIndex = NumberUtil.adjustRange(toSlotIndex, 0, scrollSlotList.size() - 1);

			CenterPosition fromSlotPosition = scrollSlotList.get(fromSlotIndex);
			int fromCenterX = fromSlotPosition.centerX;
			int fromCenterY = fromSlotPosition.centerY;

			CenterPosition toSlotPosition = scrollSlotList.get(toSlotIndex);
			int toCenterX = toSlotPosition.centerX;
			int toCenterY = toSlotPosition.centerY; 
			int absMoveDistX = Math.abs(fingerLastX - te.x);
			DDZ2LayoutLayer scrollCard = scrollCardList.get(scrollCardIndex);
			adjustScrollCardPosition(scrollCard, absMoveDistX, fromCenterX, fromCenterY, toCenterX, toCenterY);
			if (LogUtil.isLogVerbose) {
				int leftX = scrollCard.getLayerLeftX();
				int topY = scrollCard.getLayerTopY();
				LogUtil.v(TAG, "moveCardPositionForAxis, ", 
						"leftX = ", leftX, ", topY = ", topY, 
						", scrollCardIndex = ", scrollCardIndex, 
						", fromSlotIndex = ", fromSlotIndex);
			}
		}	
	}

	/**
	 * 调整卡位置
	 */
	private void adjustScrollCardPosition(DDZ2LayoutLayer scrollCard, int absMoveDistX, 
			int fromCenterX, int fromCenterY, int toCenterX, int toCenterY){
		int cardWidth = scrollCard.getLayerWidth();
		int cardHeight = scrollCard.getLayerHeight(); 
		float signX = Math.signum(toCenterX - fromCenterX);
		int distX = (int) (absMoveDistX * AnimVar.scrollMoveXFactor * signX);
		int newCenterX = fromCenterX + distX;  
		if (signX > 0 && newCenterX > toCenterX) {
			newCenterX = toCenterX;
		}else if (signX < 0 && newCenterX < toCenterX) {
			newCenterX = toCenterX;
		}
		scrollCard.setLayerLeftX(newCenterX - cardWidth / 2);
		
		float signY = Math.signum(toCenterY - fromCenterY);  
		// When fromCenterX equals toCenterX, distX is 0 and this float division is infinite or
		// NaN, so distY casts to 0 and the card does not move vertically.
		float factorY = (fromCenterY - toCenterY) * 1.0f / (fromCenterX - toCenterX);
		int distY = (int)(distX * factorY);
		int newCenterY = fromCenterY + distY;  
		if (signY > 0 && newCenterY > toCenterY) {
			newCenterY = toCenterY;
		}else if (signY < 0 && newCenterY < toCenterY) {
			newCenterY = toCenterY;
		}
		scrollCard.setLayerTopY(newCenterY - cardHeight / 2);
	}
	/**
	 * Snaps every card to its slot, taking the focus card from the current positions and keeping
	 * the current focus slot.
	 */
	protected void resetCardPositionByStop() {
		int stopCardIndex = calcFocusCardIndex();
		resetCardPositionByStop(stopCardIndex, focusScrollSlotIndex);

	}
	
	protected void resetCardPositionByStop(int stopCardIndex) {  
		int stopSlotIndex = focusScrollSlotIndex; 
		resetCardPositionByStop(stopCardIndex, stopSlotIndex);

	}
	
	/**
	 * Records the new focus pair, then walks the cards from index 0 starting at slot stopSlot -
	 * stopCard. Example with 5 slots in Circle mode, stopCard 2 and stopSlot 1: the start is -1,
	 * which wraps to 4, so card 0 goes to slot 4, card 1 to slot 0 and card 2 to slot 1.
	 */
	private void resetCardPositionByStop(int stopCardIndex, int stopSlotIndex) {
		LogUtil.v(TAG, "resetCardPositionByStop, ", 
				"stopCardIndex = ", stopCardIndex, ", stopSlotIndex = ", stopSlotIndex);
		focusScrollCardIndex = stopCardIndex;
		focusScrollSlotIndex = stopSlotIndex; 
		int scrollCardIndex = 0;
		int scrollSlotIndex = toMiddleScrollSlotIndex(stopSlotIndex - stopCardIndex);
		for (DDZ2LayoutLayer layer : scrollCardList) {
			CenterPosition scrollSlot = scrollSlotList.get(scrollSlotIndex);

			DDZ2LayoutLayer scrollCard = scrollCardList.get(scrollCardIndex);
			int leftX = scrollSlot.centerX - scrollCard.getLayerWidth() / 2;
			int topY = scrollSlot.centerY - scrollCard.getLayerHeight() / 2;
			scrollCard.setLayerLeftX(leftX);
			scrollCard.setLayerTopY(topY); 
			if (LogUtil.isLogVerbose) {
				LogUtil.v(TAG, "resetCardPositionByStop, ", 
						"leftX = ", leftX, ", topY = ", topY, 
						", scrollCardIndex = ", scrollCardIndex, 
						", scrollSlotIndex = ", scrollSlotIndex);
			}
			scrollCardIndex = toRightScrollCardIndex(scrollCardIndex);
			scrollSlotIndex = toRightScrollSlotIndex(scrollSlotIndex);
		} 
	}
	/**
	 * 根据触摸滑动距离归位卡牌
	 * 
	 * @param absMoveDistX 每次归位的移动距离
	 */
	private void resetCardPositionByMove(int absMoveDistX) {
		focusScrollCardIndex = calcFocusCardIndex();
		LogUtil.v(TAG, "resetCardPositionByMove, ", "focusScrollCardIndex = ", focusScrollCardIndex);
		int stopCardIndex = focusScrollCardIndex; 
		int stopSlotIndex = focusScrollSlotIndex; 
		// This is always 0, so the walk starts at the first card, with the slot offset chosen to
		// put the focus card on the focus slot.
		int scrollCardIndex = focusScrollCardIndex - stopCardIndex;
		int scrollSlotIndex = toMiddleScrollSlotIndex(focusScrollSlotIndex - stopCardIndex);
		for (DDZ2LayoutLayer layer : scrollCardList) {
			CenterPosition slotPosition = scrollSlotList.get(scrollSlotIndex);

			DDZ2LayoutLayer scrollCard = scrollCardList.get(scrollCardIndex);
			int fromCenterX = scrollCard.getLayerCenterX();
			int fromCenterY = scrollCard.getLayerCenterY(); 
			int toCenterX = slotPosition.centerX;
			int toCenterY = slotPosition.centerY; 
			adjustScrollCardPosition(scrollCard, absMoveDistX, fromCenterX, fromCenterY, toCenterX, toCenterY);
			if (LogUtil.isLogVerbose) {
				int leftX = scrollCard.getLayerLeftX();
				int topY = scrollCard.getLayerTopY();
				LogUtil.v(TAG, "resetCardPositionByMove, ", 
						"leftX = ", leftX, ", topY = ", topY, 
						", scrollCardIndex = ", scrollCardIndex, 
						", scrollSlotIndex = ", scrollSlotIndex);
			}
			scrollCardIndex = toRightScrollCardIndex(scrollCardIndex);
			scrollSlotIndex = toRightScrollSlotIndex(scrollSlotIndex);
		} 
	}
	/**
	 * 每次位置移动或停靠后, 需要调整上层牌的层级关系,
	 * <br/>
	 * 而且上层牌的透明度渐变调整需要用到当前牌的上下对应位置
	 */
	protected void resetCardZIndex(){
		LogUtil.v(TAG, "resetCardZIndex, ", "focusScrollCardIndex = ", 
				focusScrollCardIndex);
		zIndexCurrString.setLength(0); 
		int maxCenterY = 0, minCenterY = Integer.MAX_VALUE;
		for(DDZ2LayoutLayer card : scrollCardList){
			int centerY = card.getLayerTopY() + card.getLayerHeight() / 2;
			int cardZIndex = DDZ2EntityManager.ZINDEX_DYNA - 
					(DDZ2Config.SCREEN_BASE_HEIGHT  - centerY);
			card.setEntityZIndex(cardZIndex);  
			zIndexCurrString.append(cardZIndex).append("_");
			if (touchRangeSprite != null) {
				touchRangeSprite.setEntityZIndex(DDZ2EntityManager.ZINDEX_DYNA);
			}
			// These calls fold each centre y into the max and min used for the alpha ramp below.
			maxCenterY = NumberUtil.adjustMinRange(maxCenterY, centerY);
			minCenterY = NumberUtil.adjustMaxRange(minCenterY, centerY);
		}  
		if (isNeedAdjustAlpha) {
			for(DDZ2LayoutLayer card : scrollCardList){
				int centerY = card.getLayerTopY() + card.getLayerHeight() / 2;
				int alpha = 255;
				// When every card shares one y, the ratio would divide by zero, so all cards keep
				// alpha 255.
				if (maxCenterY == minCenterY) {
					
				}else{
					float ratio = (centerY - minCenterY) * 1.0f / (maxCenterY - minCenterY);
					// Alpha rises linearly from scrollCardAlphaMin for the highest card to 255 for
					// the lowest. With 127 and a ratio of 0.5, alpha is 127 + 64 = 191.
					alpha = AnimVar.scrollCardAlphaMin + (int)((255 - AnimVar.scrollCardAlphaMin) * ratio);
				}
				
				card.setEntityAlpha(alpha);
			}  
		}
		if (!StringUtil.equals(zIndexLastString.toString(), zIndexCurrString.toString())) {
			sortZIndexForEntity();
		}
		zIndexLastString.setLength(0);
		zIndexLastString.append(zIndexCurrString);
	}
	/**
	 * 将越界的卡牌索引调整回有效范围
	 */
	private int toMiddleScrollCardIndex(int scrollCardIndex){
		if (scrollCardIndex >= scrollCardList.size()) {
			switch (scrollType) {
			case Circle:
				scrollCardIndex -= scrollCardList.size();
				break; 
			case AxisX:
				scrollCardIndex = scrollCardList.size() - 1;
				break; 
			default: 
				LogUtil.exception(TAG, "toMiddleScrollCardIndex, ",
						"BUG: illegal scrollType = ", scrollType);
			}
		}
		if (scrollCardIndex < 0) {
			switch (scrollType) {
			case Circle:
				scrollCardIndex += scrollCardList.size();
				break; 
			case AxisX:
				scrollCardIndex = 0;
				break; 
			default: 
				LogUtil.exception(TAG, "toMiddleScrollCardIndex, ",
						"BUG: illegal scrollType = ", scrollType);
			}
		}
		return scrollCardIndex;
	}
	/**
	 * 左移一位, 循环模式下越界则到尾部
	 */
	private int toLeftScrollCardIndex(int scrollCardIndex) {
		int leftIndex = scrollCardIndex - 1;
		if (leftIndex < 0) {
			switch (scrollType) {
			case Circle:
				leftIndex = scrollCardList.size() - 1;
				break;
			case AxisX:
				leftIndex = 0;
				break;
			default: 
				LogUtil.exception(TAG, "toLeftScrollCardIndex, ",
						"BUG: illegal scrollType = ", scrollType);
			} 
		} 
		return leftIndex;
	}
	/**
	 * 右移一位, 循环模式下越界则到首部
	 */
	private int toRightScrollCardIndex(int scrollCardIndex) {
		int rightIndex = scrollCardIndex + 1;
		if (rightIndex > scrollCardList.size() - 1) {
			switch (scrollType) {
			case Circle:
				rightIndex = 0;
				break;
			case AxisX:
				rightIndex = scrollCardList.size() - 1;
				break; 
			default: 
				LogUtil.exception(TAG, "BUG: illegal scrollType = ", scrollType);
			}
		} 
		return rightIndex;
	}
	/**
	 * Same one-step wrap or clamp as the card version, using the slot count.
	 */
	private int toMiddleScrollSlotIndex(int scrollSlotIndex){
		if (scrollSlotIndex >= scrollSlotList.size()) {
			switch (scrollType) {
			case Circle:
				scrollSlotIndex -= scrollSlotList.size();
				break; 
			case AxisX:
				scrollSlotIndex = scrollSlotList.size() - 1;
				break; 
			default: 
				LogUtil.exception(TAG, "BUG: illegal scrollType = ", scrollType);
			}
		}
		if (scrollSlotIndex < 0) {
			switch (scrollType) {
			case Circle:
				scrollSlotIndex += scrollSlotList.size();
				break; 
			case AxisX:
				scrollSlotIndex = 0;
				break; 
			default: 
				LogUtil.exception(TAG, "BUG: illegal scrollType = ", scrollType);
			}
		}
		return scrollSlotIndex;
	}
	/**
	 * Wraps in both scroll types.
	 */
	private int toLeftScrollSlotIndex(int scrollSlotIndex){
		int leftIndex = scrollSlotIndex - 1;
		if (leftIndex < 0) {
			leftIndex = scrollSlotList.size() - 1;
		}
		return leftIndex;
	}
	/**
	 * Wraps in both scroll types; the snap and reset walks use it to move to the next slot.
	 */
	private int toRightScrollSlotIndex(int scrollSlotIndex){
		int rightIndex = scrollSlotIndex + 1;
		if (rightIndex > scrollSlotList.size() - 1) {
			rightIndex = 0;
		} 
		return rightIndex;
	}
	/**
	 * Zero is the unset marker that resetNow and initFingerLast test.
	 */
	private void resetFingerLast(){
		fingerLastX = 0;
		fingerLastY = 0;
	}
	/**
	 * Forced on touch down; on a drag it fills only unset fields. A real coordinate of 0 looks
	 * unset here.
	 */
	private void initFingerLast(DDZ2Input.TouchEvent te, boolean isForceInit){
		if (fingerLastX == 0 || isForceInit) {
			fingerLastX = te.x;
			if (LogUtil.isLogVerbose) {
				LogUtil.v(TAG, "initFingerLast, ", "fingerLastX = ", fingerLastX);
			}
		}
		if (fingerLastY == 0 || isForceInit) {
			fingerLastY = te.y;
			if (LogUtil.isLogVerbose) {
				LogUtil.v(TAG, "initFingerLast, ", "fingerLastY = ", fingerLastY);
			}
		}
	}
	private boolean isFingerNotReset(){
		boolean isNotReset = fingerLastX != 0 || fingerLastY != 0 ? true : false;
		return isNotReset;
	}
	
	/**
	 * 滚动卡牌在没有移动时, 归位卡牌位置
	 * <br/>
	 * 如果其中一张卡正好归位, 然后归位处理器终止
	 */
	protected class DragCardResetHandler implements DDZ2RenderUpdate {
		private float countDownSecond;
		private boolean isResetMoving; 
		
		public DragCardResetHandler() { 
			isResetMoving = false;
		}
		/**
		 * Called on every drag event, so the idle countdown restarts while the finger keeps
		 * moving.
		 */
		public void cancelReset() {
			this.countDownSecond = 0;
			isResetMoving = false;
		}
		/**
		 * Starts the reset animation only if a drag anchor exists, and clears the anchor so the
		 * next drag re-anchors at its own position.
		 */
		public void resetNow() {
			if (isFingerNotReset()) { 
				resetFingerLast();
				isResetMoving = true;
			}
		} 
		@Override
		public void renderUpdate(float deltaSecond) { 
			// On arrival, cards are snapped exactly, restacked and the focus card is selected,
			// which ends the phase.
			if (isResetMoving) {
				resetCardPositionByMove(AnimVar.scrollDragResetMoveDistX);  
				if (isScrollCardReachFocusSlotPosition(focusScrollCardIndex)) {
					resetCardPositionByStop();
					resetCardZIndex(); 
					showScrollCardSelection();
					isResetMoving = false;
				}
			}else{
				// Counts even while nobody is touching; resetNow does nothing then, because the
				// anchor is unset. With 0.016 s frames and 0.3 s, this fires on about the 19th
				// frame.
				countDownSecond += deltaSecond;
				if (countDownSecond >= AnimVar.scrollDragResetSecond) {
					resetNow();
					countDownSecond = 0;
				}
			}
		} 
		 
	} 
	public class DragCardScrollHandler implements DDZ2TouchListener {  
		private DDZ2LayoutCsvLine csvlineTouchRange;
		public DragCardScrollHandler(CsvMatrix<DDZ2LayoutCsvLine> cm, String texture) {
			csvlineTouchRange = LayoutUtil.getCsvLineFromCacheByTexture(cm, texture); 
		}  

		@Override
		public boolean onTouch(DDZ2Input.TouchEvent te) { 
			boolean isTouchingResult = false;
			if (LogUtil.isLogVerbose) {
				LogUtil.v(TAG, "onTouch, ", "te = ", te);
			}
			if (!isNeedScrolling) {
				LogUtil.v5s(TAG, "onTouch, ", "isNeedScrolling = false");
			}else{
				if (csvlineTouchRange.isInRange(te.x, te.y)) { 
					if (te.type == DDZ2Input.TouchEvent.TOUCH_0_DOWN) {
						dragCardResetHandler.resetNow();
						initFingerLast(te, true);  
						hideScrollCardSelection();
					} else if (te.type == DDZ2Input.TouchEvent.TOUCH_2_DRAGGED) {
						dragCardResetHandler.cancelReset();
						initFingerLast(te, false); 
						boolean isMove = moveCardPosition(te);
						resetCardZIndex();
						// Only an actual move marks touching and restarts the timer that later
						// clears it.
						if(isMove){
							isTouching = true;
							touchResetHandler.resetTimer();
						} 
					} else if (te.type == DDZ2Input.TouchEvent.TOUCH_1_UP) { 
					}
				} 
				// The result reflects isTouching even for events outside the range, so events stay
				// consumed until the timer clears it.
				if (isTouching) {
					isTouchingResult = true; 
				}
			}
			return isTouchingResult;
		} 		
	} 
}

/*
 * A screen whose whole content is one layout layer built from a CSV file. dispose, pause, resume,
 * and the per-frame draw and update are forwarded to that layer, and the entity manager comes from
 * it too. Subclasses change the kind of layer by overriding createLayoutLayer.
 */
package df.util.engine.ddz2engine.layout;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2ManageEntity;
import df.util.engine.ddz2engine.activity.DDZ2Screen;
import df.util.engine.ddz2engine.util.DDZ2EntityManager;
import df.util.engine.ddz2engine.util.DDZ2Input;

import java.util.List;

public class DDZ2LayoutScreen extends DDZ2Screen implements DDZ2ManageEntity {
	
	public static final String TAG = Util.toTAG(DDZ2LayoutScreen.class);
	
	protected DDZ2LayoutLayer layoutLayer;
	
	public DDZ2LayoutScreen(DDZ2Game game, Enum screenType, String layoutCsvFileName) {
		super(game);
		this.screenType = screenType;
		
		// createLayoutLayer is called from the constructor, so an override runs before the
		// subclass's own field initializers and must not depend on them.
		layoutLayer = createLayoutLayer(layoutCsvFileName);
	}
	
	protected DDZ2LayoutLayer createLayoutLayer(String layoutCsvFileName) {
		return new DDZ2LayoutLayer(game, layoutCsvFileName);
	}
	
	//----------------------------------------------------------------------
	
	@Override
	public void dispose() {
		layoutLayer.dispose();
	}
	
	@Override
	public void pause() {
		layoutLayer.pause();
	}
	
	@Override
	public void resume() {
		layoutLayer.resume();
	}
	
	@Override
	public void renderDraw(float deltaSecond) {
		layoutLayer.renderDraw(deltaSecond);
	}
	
	@Override
	public void renderUpdate(float deltaSecond) {
		layoutLayer.renderUpdate(deltaSecond);
		//update完成之后，再进行input的处理
		
		List<DDZ2Input.TouchEvent> touchList = game.getInput().getTouchEvents();
		// Touch events are fetched from the game's input only here, once per update, and passed to
		// the layer as one list.
		layoutLayer.renderTouch(touchList);
	}
	//----------------------------------------------------------------------
	
	public DDZ2LayoutLayer getLayoutLayer() {
		return layoutLayer;
	}
	
	@Override
	public DDZ2EntityManager getEntityManager() {
		// Entities belong to the layer, so this screen exposes the layer's manager rather than
		// keeping one of its own.
		return layoutLayer.getEntityManager();
	}
	
}

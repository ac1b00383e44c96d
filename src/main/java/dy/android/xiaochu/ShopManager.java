/*
 * Holds a shop scene with no background and two layers, background below buttons, and adds sprites
 * to them, registering touchable ones so the listeners given at construction receive their
 * touches.
 */
package dy.android.xiaochu;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class ShopManager {

	public static enum EShopLayerIndex
	{
		layer_shop_bg,
		layer_shop_button,
		
		/**
		 * Serves only as the layer count, 2; any new layer must be declared above it.
		 */
		layer_shop_max,
	}
	
	public Scene mShopScene = new Scene(EShopLayerIndex.layer_shop_max.ordinal());
	
	public ShopManager(Scene.IOnAreaTouchListener onAreaTouchListener, Scene.IOnSceneTouchListener onSceneTouchListener) {
		mShopScene.setBackgroundEnabled(false);
		
		mShopScene.setOnAreaTouchListener(onAreaTouchListener);
		mShopScene.setOnSceneTouchListener(onSceneTouchListener);
	}
	
	public void addEntity(EShopLayerIndex layerindex, Sprite sp) {
		mShopScene.getLayer(layerindex.ordinal()).addEntity(sp);
	}
	
	public void addEntityAndTouch(EShopLayerIndex layerindex, Sprite sp) {
		mShopScene.getLayer(layerindex.ordinal()).addEntity(sp);
		mShopScene.registerTouchArea(sp);
	}
	
}

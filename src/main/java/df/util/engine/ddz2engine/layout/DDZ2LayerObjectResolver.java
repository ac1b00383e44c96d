/*
 * Turns a layout CSV file name into a layer instance. The injected class resolver picks the class,
 * and this resolver creates it by reflection, trying a (DDZ2Game, String) constructor first and
 * then falling back to (DDZ2Game).
 */
package df.util.engine.ddz2engine.layout;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.type.ObjectUtil;

// 本类负责从 LayerClassResolver 中获得一个图层类之后，创建该图层类的实例
// 需要图层类有 (DDZ2Game, String) 或者 (DDZ2Game) 这样的构造函数
public class DDZ2LayerObjectResolver implements DDZ2LayoutLayer.LayerObjectResolver {
	
	public static final String TAG = Util.toTAG(DDZ2LayerObjectResolver.class);
	
	private DDZ2LayoutLayer.LayerClassResolver classResolver = null;
	
	public DDZ2LayerObjectResolver(final DDZ2LayoutLayer.LayerClassResolver classResolver) {
		this.classResolver = classResolver;
	}
	
	@Override
	public DDZ2LayoutLayer toLayerObject(final DDZ2Game game, final String layoutCsvFileName) {
		DDZ2LayoutLayer layerObject = null;
		
		final Class layerClass = classResolver.toLayerClass(layoutCsvFileName);
		
		// The last argument is false here and true in the fallback. A non-null result here means
		// the one-argument attempt is skipped.
		Object object = ObjectUtil.newInstance(layerClass, new Class<?>[]{DDZ2Game.class, String.class}, new Object[]{game, layoutCsvFileName}, false);
		if (object != null) {
			if (LogUtil.isLogDebug) LogUtil.d(TAG, "toLayerObject, ", "found constructs with 2 args, object = ", object);
			layerObject = (DDZ2LayoutLayer) object;
		}
		if (object == null) {
			object = ObjectUtil.newInstance(layerClass, new Class<?>[]{DDZ2Game.class}, new Object[]{game}, true);
			if (object != null) {
				if (LogUtil.isLogDebug) LogUtil.d(TAG, "toLayerObject, ", "found constructs with 1 args, object = ", object);
				layerObject = (DDZ2LayoutLayer) object;
			}
		}
		// If neither constructor produces an object, the failure is logged and null is returned. A
		// class that builds an object that is not a DDZ2LayoutLayer instead fails at the cast with
		// ClassCastException.
		if (object == null) {
			LogUtil.exception(TAG, "toLayerObject, ", "BUG: found nothing, layout = ", layoutCsvFileName);
		}
		
		return layerObject;
	}
	
}

/*
 * Builds a deferred show action from a show layout command. createModifier stores the sprite, the
 * csv matrix and an optional group prefix in a zero-duration shape modifier. When the engine
 * updates that modifier, an empty prefix makes only the stored sprite visible, and any other
 * prefix shows the matching layout group through DDZ2Util. The prefix is not checked until the
 * modifier runs, and failures are logged instead of thrown.
 */
package df.util.engine.ddz2engine.layout.modifier;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.StringUtil;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DurationShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * show(groupPrefix);
 */
public class DDZ2LayoutShowModifier implements LayoutModifierSingleHandler {
	public static final String TAG = Util.toTAG(DDZ2LayoutShowModifier.class);
	
	@Override
	public IShapeModifier createModifier(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] paramArray) { // [groupPrefix]
		// [init parameters]
		String groupPrefix = paramArray.length > 0 ? paramArray[0] : "";
		
		// [show shape modifier]
		return new ShowShapeModifier(csvMatrix, sprite, groupPrefix);
	} /* createModifier() */

	/**
	 * <p>Show shape.</p>
	 */
	private static class ShowShapeModifier extends DurationShapeModifier {
		private String groupPrefix;
		private Object sprite;
		private CsvMatrix<DDZ2LayoutCsvLine> csvMatrix;
		

		/**
		 * The zero duration makes the show take effect on the modifier's first update instead of
		 * being spread over time.
		 */
		private ShowShapeModifier(CsvMatrix<DDZ2LayoutCsvLine> csvMatrix, Object sprite, String groupPrefix) {
			super(0);
			this.groupPrefix = groupPrefix;
			this.csvMatrix = csvMatrix;
			this.sprite = sprite;
		}

		@Override
		public IModifier<IShape> clone() {
			// Copies share the matrix and sprite references, so a cloned modifier shows the same
			// sprite or group.
			return new ShowShapeModifier(this.csvMatrix, this.sprite, this.groupPrefix);
		}

		@Override
		protected void onManagedInitialize(IShape pItem) {
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed, IShape pItem) {
			if (LogUtil.isLogVerbose) LogUtil.v(TAG, "onManagedUpdate, ", "groupPrefix = ", this.groupPrefix);
			
			// run-in-gl_main-thread
			try {
				// The word self gets no special handling here, so it is passed on to the group
				// show as an ordinary prefix.
				if (StringUtil.empty(groupPrefix)) {
					((DDZ2RenderEntity) this.sprite).setEntityVisible(true); // show me.
					return;
				}
				
				// [show layout]
				DDZ2Util.makeLayoutShow(this.csvMatrix, groupPrefix);
			}
			catch (Exception e) {
				// Failures in the cast or in the group show are logged here so they do not
				// propagate out of the engine's update call.
				LogUtil.e(TAG, "onManagedUpdate, ", e);
			}
		}
	} /* ShowShapeModifier */
}

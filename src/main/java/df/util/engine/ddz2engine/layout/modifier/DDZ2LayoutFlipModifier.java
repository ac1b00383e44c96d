/*
 * Builds a deferred flip action for a layout sprite. createModifier parses an optional boolean and
 * wraps it in a shape modifier that the engine runs later. On each update the modifier sets the
 * flip state on the sprite captured at creation, not on the shape the engine passes in. Errors
 * raised during that update are logged rather than thrown.
 */
package df.util.engine.ddz2engine.layout.modifier;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.BooleanUtil;
import df.util.type.CsvMatrix;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DurationShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * flip(true | false);
 */
public class DDZ2LayoutFlipModifier implements LayoutModifierSingleHandler {
	public static final String TAG = Util.toTAG(DDZ2LayoutFlipModifier.class);
	
	@Override
	public IShapeModifier createModifier(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] paramArray) { // [true | false]
		// [init parameters]
		boolean isFlip = BooleanUtil.toBoolean(paramArray.length > 0 ? paramArray[0] : "", true);
		String groupPrefix = "";

		// [flip shape modifier]
		return new FlipShapeModifier(csvMatrix, sprite, groupPrefix, isFlip);
	} /* createModifier() */

	/**
	 * <p>Flip shape.</p>
	 */
	private static class FlipShapeModifier extends DurationShapeModifier {
		private boolean isFlip;
		private String groupPrefix;
		private Object sprite;
		private CsvMatrix<DDZ2LayoutCsvLine> csvMatrix;
		

		/**
		 * The zero duration makes the modifier finish on its first update, so it works as an
		 * instant switch rather than an animation.
		 */
		private FlipShapeModifier(CsvMatrix<DDZ2LayoutCsvLine> csvMatrix, Object sprite, String groupPrefix, boolean isFlip) {
			super(0);
			this.groupPrefix = groupPrefix;
			this.isFlip = isFlip;
			this.csvMatrix = csvMatrix;
			this.sprite = sprite;
		}

		@Override
		public IModifier<IShape> clone() {
			// The clone shares the same matrix and sprite references, so every copy flips the same
			// sprite.
			return new FlipShapeModifier(this.csvMatrix, this.sprite, this.groupPrefix, this.isFlip);
		}

		@Override
		protected void onManagedInitialize(IShape pItem) {
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed, IShape pItem) {
			// run-in-gl_main-thread
			try {
				((DDZ2RenderEntity) this.sprite).setEntityFlip(this.isFlip);
			}
			catch (Exception e) {
				// Any exception, including a failed cast of the captured sprite, is logged here so
				// it does not propagate out of the engine's update call.
				LogUtil.e(TAG, "onUpdate, ", e);
			}
		}
	} /* FlipShapeModifier */
}

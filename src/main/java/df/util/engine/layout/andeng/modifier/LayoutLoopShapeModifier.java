/*
 * Wraps one already-built child modifier in an AndEngine LoopShapeModifier, reading the loop count
 * from the first argument. As a combo handler it receives child modifiers built elsewhere rather
 * than parsing shape parameters itself.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierComboHandler;
import df.util.type.ArrayUtil;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;

public class LayoutLoopShapeModifier implements LayoutModifierComboHandler {
	public static final String TAG = Util.toTAG(LayoutLoopShapeModifier.class);

	/**
	 * loop单个子modifier <br>
	 * loopcount:循环次数 (<0时一直循环) <br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine,
			IShapeModifier[] shapeModifierList, String[] args) {
		// A missing, empty or multi-entry child list is only reported through LogUtil.exception.
		// Children after the first are never looped.
		if (shapeModifierList != null && shapeModifierList.length > 0) {
			if (shapeModifierList != null && shapeModifierList.length > 1) {
				LogUtil.exception(TAG, "createModifier, ", "BUG: loop arg large then 1");
			}
		} else {
			LogUtil.exception(TAG, "createModifier, ", "BUG: loop arg is null");
		}
		// A missing first argument falls back to "-1", which selects the unlimited loop below.
		int loopCount = NumberUtil.toInt(ArrayUtil.toElementSafe(args, 0, "-1"));
		IShapeModifier shapeModifier = shapeModifierList[0];

		// A negative count uses the one-argument constructor, which loops without a limit per the
		// Javadoc. Otherwise "3", for example, gives LoopShapeModifier(3, child).
		return (loopCount < 0 ? new LoopShapeModifier(shapeModifier)
				: new LoopShapeModifier(loopCount, shapeModifier));
	}

}

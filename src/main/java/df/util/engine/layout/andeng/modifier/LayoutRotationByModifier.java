/*
 * Produces an AndEngine RotationByModifier that turns a shape by a relative angle over a duration.
 * It takes no ease argument.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationByModifier;

public class LayoutRotationByModifier implements LayoutModifierSingleHandler {

	/**
	 * duration:开始时长 <br>
	 * rotation:角度 <br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine, String[] args) {
		// For example, args {"2","90"} gives duration 2 and a rotation of 90. Any missing entry
		// becomes 0.0f.
		final float duration = args.length > 0 ? NumberUtil.toFloat(args[0]) : 0.0f;
		final float rotation = args.length > 1 ? NumberUtil.toFloat(args[1]) : 0.0f;
		return new RotationByModifier(duration, rotation);
	}

}

/*
 * Turns a layout CSV entry into an AndEngine DelayModifier whose only parameter is the duration
 * read from the first argument.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public class LayoutDelayModifier implements LayoutModifierSingleHandler {

	/**
	 * duration:延时时长 <br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine, String[] args) {
		// An empty args array gives a duration of 0.0f, that is, a zero-length delay.
		final float duration = args.length > 0 ? NumberUtil.toFloat(args[0]) : 0.0f;
		return new DelayModifier(duration);
	}

}

/*
 * Builds an AndEngine AlphaModifier from the string arguments of one layout CSV entry. It parses
 * the duration and the start and end alpha as floats, then resolves an ease function from the
 * fourth argument.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierConfig;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class LayoutAlphaModifier implements LayoutModifierSingleHandler {

	/**
	 * duration:透明度调整时长 <br>
	 * from:开始透明度 (0.0f ~ 1.0f) <br>
	 * to:结束透明度 (0.0f ~ 1.0f) <br>
	 * ease:插值器 (0:线性<br>
	 * 1:StrongIn<br>
	 * 2:StrongOut<br>
	 * 3:StrongIn和StrongOut<br>
	 * 4:默认Out<br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine, String[] args) {
		// Each positional argument is optional, and a missing one becomes 0.0f. So args {"1.5"}
		// gives duration 1.5 with alpha going from 0 to 0.
		final float duration = args.length > 0 ? NumberUtil.toFloat(args[0]) : 0.0f;
		final float from = args.length > 1 ? NumberUtil.toFloat(args[1]) : 0.0f;
		final float to = args.length > 2 ? NumberUtil.toFloat(args[2]) : 0.0f;
		// The ease token at index 3 goes straight to newEaseInstance, with null when fewer than
		// four arguments are given. The other handlers use toArgEase instead.
		final IEaseFunction ease = LayoutModifierConfig.newEaseInstance(args.length > 3 ? args[3] : null);
		return new AlphaModifier(duration, from, to, ease);
	}

}

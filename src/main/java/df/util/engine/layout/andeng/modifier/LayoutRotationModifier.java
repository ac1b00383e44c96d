/*
 * Builds an AndEngine RotationModifier that animates between two absolute angles. The angles,
 * duration and ease all come from one layout CSV entry.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierConfig;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class LayoutRotationModifier implements LayoutModifierSingleHandler {

	/**
	 * duration:旋转调整时长 <br>
	 * from:开始角度 <br>
	 * to:结束角度 <br>
	 * ease:插值器 (0:线性<br>
	 * 1:StrongIn<br>
	 * 2:StrongOut<br>
	 * 3:StrongIn和StrongOut<br>
	 * 4:默认Out<br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine, String[] args) {
		// Missing arguments fall back to 0.0f. For example, args {"1","0","360"} rotates from 0 to
		// 360 over duration 1, using whatever toArgEase returns for a missing index 3.
		final float duration = args.length > 0 ? NumberUtil.toFloat(args[0]) : 0.0f;
		final float from = args.length > 1 ? NumberUtil.toFloat(args[1]) : 0.0f;
		final float to = args.length > 2 ? NumberUtil.toFloat(args[2]) : 0.0f;
		final IEaseFunction ease = LayoutModifierConfig.toArgEase(args, 3);
		return new RotationModifier(duration, from, to, ease);
	}

}

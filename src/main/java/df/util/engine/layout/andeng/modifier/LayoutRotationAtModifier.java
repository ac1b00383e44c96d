/*
 * Builds an AndEngine RotationAtModifier from one layout CSV entry: a duration, start and end
 * angles, a rotation centre and an ease.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierConfig;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class LayoutRotationAtModifier implements LayoutModifierSingleHandler {

	/**
	 * duration:旋转调整时长 <br>
	 * from:开始角度 <br>
	 * to:结束角度 <br>
	 * rotationcenterX:旋转中心X (0.0f ~ 1.0f) <br>
	 * rotationcenterY:旋转中心Y (0.0f ~ 1.0f) <br>
	 * ease:插值器 (0:线性<br>
	 * 1:StrongIn<br>
	 * 2:StrongOut<br>
	 * 3:StrongIn和StrongOut<br>
	 * 4:默认Out<br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine, String[] args) {
		// Indexes 0 to 4 are parsed as floats, each defaulting to 0.0f when absent.
		final float duration = args.length > 0 ? NumberUtil.toFloat(args[0]) : 0.0f;
		final float from = args.length > 1 ? NumberUtil.toFloat(args[1]) : 0.0f;
		final float to = args.length > 2 ? NumberUtil.toFloat(args[2]) : 0.0f;
		// The centre values are documented as 0.0 to 1.0, but nothing here clamps them. Omitting
		// both gives a centre of 0, 0.
		final float rotationcenterx = args.length > 3 ? NumberUtil.toFloat(args[3]) : 0.0f;
		final float rotationcentery = args.length > 4 ? NumberUtil.toFloat(args[4]) : 0.0f;
		// The ease sits at index 5, after the centre, not at index 3 as in the plain rotation
		// handler. CSV rows for the two handlers therefore need different column layouts.
		final IEaseFunction ease = LayoutModifierConfig.toArgEase(args, 5);
		return new RotationAtModifier(duration, from, to, rotationcenterx, rotationcentery, ease);
	}

}

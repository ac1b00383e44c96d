/*
 * Creates an AndEngine MoveYModifier for vertical movement from one layout CSV entry. The start
 * and end Y are resolved through LayoutModifierConfig helpers that also receive the layout line,
 * rather than being parsed directly.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierConfig;
import df.util.engine.layout.andeng.LayoutModifierSingleHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class LayoutMoveYModifier implements LayoutModifierSingleHandler {

	/**
	 * duration:时长 <br>
	 * from:原Y值 <br>
	 * to:结束Y值 <br>
	 * ease:插值器 (0:线性<br>
	 * 1:StrongIn<br>
	 * 2:StrongOut<br>
	 * 3:StrongIn和StrongOut<br>
	 * 4:默认Out<br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine, String[] args) {
		// Duration defaults to 0.0f when args is empty.
		final float duration = args.length > 0 ? NumberUtil.toFloat(args[0]) : 0.0f;
		// From and to sit at indexes 1 and 2. How each string becomes a Y coordinate, present or
		// missing, is decided in toArgTopY.
		final float from = LayoutModifierConfig.toArgTopY(layoutCsvLine, args, 1);
		final float to = LayoutModifierConfig.toArgTopY(layoutCsvLine, args, 2);
		// The ease is read from index 3, matching the X-move layout.
		final IEaseFunction ease = LayoutModifierConfig.toArgEase(args, 3);
		return new MoveYModifier(duration, from, to, ease);
	}

}

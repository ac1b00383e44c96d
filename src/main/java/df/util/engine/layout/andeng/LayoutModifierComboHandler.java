/*
 * Contract for building a grouping modifier (sequence, parallel, loop) from already built child
 * modifiers and the line's own comma-separated arguments.
 */
package df.util.engine.layout.andeng;

import df.util.engine.layout.LayoutCsvLine;
import df.util.type.CsvMatrix;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

// 组合动作：序列动作, 并发动作, 循环动作
public interface LayoutModifierComboHandler {
	public abstract IShapeModifier createModifier(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine,
			IShapeModifier[] subModifierArray, String[] argArray);
}

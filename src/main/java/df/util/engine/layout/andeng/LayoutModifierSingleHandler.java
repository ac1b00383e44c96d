/*
 * Contract for building one non-grouping modifier for a sprite from a layout line and its
 * comma-separated text arguments.
 */
package df.util.engine.layout.andeng;

import df.util.engine.layout.LayoutCsvLine;
import df.util.type.CsvMatrix;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

// 单个动作(非组合动作)
public interface LayoutModifierSingleHandler {
	public abstract IShapeModifier createModifier(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray);
}

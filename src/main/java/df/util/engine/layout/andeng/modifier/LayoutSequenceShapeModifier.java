/*
 * Chains child modifiers into an AndEngine SequenceShapeModifier so they run one after another.
 * The string arguments, the shape and the layout data are ignored.
 */
package df.util.engine.layout.andeng.modifier;

import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierComboHandler;
import df.util.type.CsvMatrix;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;

public class LayoutSequenceShapeModifier implements LayoutModifierComboHandler {

	/**
	 * sequence多个子modifier <br>
	 */
	@Override
	public IShapeModifier createModifier(Object shape,
			CsvMatrix layoutCsvMatrix, LayoutCsvLine layoutCsvLine,
			IShapeModifier[] shapeModifierList, String[] args) {
		// The children run in array order, and the array is passed on without checks of its own.
		return new SequenceShapeModifier(shapeModifierList);
	}

}

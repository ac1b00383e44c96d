package df.util.engine.ddz2engine.layout.init;

import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierConfig;
import df.util.engine.layout.andeng.LayoutSpriteInitHandler;
import df.util.type.CsvMatrix;

/**
 * x(centerX | +dx | -dx); centerX = 0, +dx = right x-offset, -dx = left x-offset;
 */
public class DDZ2LayoutInitX implements LayoutSpriteInitHandler {
	@Override
	public void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) { // [centerX | +dx | -dx]
		// The argument is resolved against this csv line. Per the header, 0 centres horizontally,
		// +dx shifts right and -dx shifts left.
		int leftX = LayoutModifierConfig.toArgLeftX(csvLine, argArray, 0); // layout-matrix csv-line: starting x.
		((DDZ2Sprite) sprite).setSpriteLeftX(leftX);
	} /* initSprite() */
}

package df.util.engine.ddz2engine.layout.init;

import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutModifierConfig;
import df.util.engine.layout.andeng.LayoutSpriteInitHandler;
import df.util.type.CsvMatrix;

/**
 * y(centerY | +dy | -dy); centerY = 0, +dy = bottom y-offset, -dy = top y-offset;
 */
public class DDZ2LayoutInitY implements LayoutSpriteInitHandler {
	@Override
	public void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) { // [centerY | +dy | -dy]
		// The argument is resolved against this csv line. Per the header, 0 centres vertically,
		// +dy shifts down and -dy shifts up.
		int topY = LayoutModifierConfig.toArgTopY(csvLine, argArray, 0); // layout-matrix csv-line: starting y.
		((DDZ2Sprite) sprite).setSpriteTopY(topY);
	} /* initSprite() */
}

/*
 * Handles the scale layout init command by parsing its first argument as a float and applying it
 * as the sprite's scale.
 */
package df.util.engine.ddz2engine.layout.init;

import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutSpriteInitHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

/**
 * scale(float);
 */
public class DDZ2LayoutInitScale implements LayoutSpriteInitHandler {
	@Override
	public void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) { // [scale]
		// With an empty argument array the scale stays 1, so scale() with no argument sets the
		// scale to 1.
		float scale = 1;
		if (argArray.length > 0) {
			scale = NumberUtil.toFloat(argArray[0]);
		}
		((DDZ2Sprite) sprite).setSpriteScale(scale);
	} /* initSprite() */
}

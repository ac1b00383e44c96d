/*
 * Handles the alpha layout init command by reading its first argument as an integer and applying
 * it as the sprite's entity alpha.
 */
package df.util.engine.ddz2engine.layout.init;

import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutSpriteInitHandler;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;

/**
 * alpha(255, 0);
 */
public class DDZ2LayoutInitAlpha implements LayoutSpriteInitHandler {
	@Override
	public void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) { // [255]
		// With an empty argument array the value stays 0, so alpha() with no argument sets the
		// alpha to 0.
		int alpha = 0;
		if (argArray.length > 0) {
			alpha = NumberUtil.toInt(argArray[0]);
		}
		((DDZ2Sprite) sprite).setEntityAlpha(alpha);
	} /* initSprite() */
}

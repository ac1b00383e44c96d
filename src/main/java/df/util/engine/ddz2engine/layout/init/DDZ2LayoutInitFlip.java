/*
 * Handles the flip layout init command by reading an optional boolean argument and setting the
 * sprite's entity flip state from it.
 */
package df.util.engine.ddz2engine.layout.init;

import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutSpriteInitHandler;
import df.util.type.BooleanUtil;
import df.util.type.CsvMatrix;

/**
 * flip(true | false);
 */
public class DDZ2LayoutInitFlip implements LayoutSpriteInitHandler {
	@Override
	public void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) { // [true | false]
		// A missing argument is passed as the text "true", so flip() with no argument flips the
		// sprite.
		boolean isFlip = BooleanUtil.toBoolean(argArray.length > 0 ? argArray[0] : "true", true);
		((DDZ2Sprite) sprite).setEntityFlip(isFlip);
	} /* initSprite() */
}

/*
 * Contract for a one-time setup of a sprite from a layout line and its text arguments.
 */
package df.util.engine.layout.andeng;

import df.util.engine.layout.LayoutCsvLine;
import df.util.type.CsvMatrix;

// sprite init
public interface LayoutSpriteInitHandler {
	public abstract void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray);
}

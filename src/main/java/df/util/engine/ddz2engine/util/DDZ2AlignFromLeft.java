/*
 * Lays out a row of layout entries from left to right. Each adjust call places the entry's sprite
 * a given distance after the previous sprite's right edge, but never left of the entry's own
 * layout x. It then stores the new left edge and width for the next call, so call reset before
 * starting a new row.
 */
package df.util.engine.ddz2engine.util;

import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.ddz2engine.widget.DDZ2Text;

/** 从左向右对齐控件
 * 
 * 
 */
public class DDZ2AlignFromLeft {

	private int leftX;
	private int width;

	public DDZ2AlignFromLeft() {
	}
	
	public void reset() {
		leftX = 0;
		width = 0;
	}
	
	public void adjust(int dist, DDZ2LayoutCsvLine cl) {
		DDZ2Sprite sprite = null;
		if ((cl != null)
		&& (cl.entity != null)
		&& (cl.entity instanceof DDZ2Sprite)) {
			sprite = (DDZ2Sprite)cl.entity;
		}
		
		if (sprite != null) {
			int minLeftX = cl.leftX;
			int prevLeftX = leftX;
			int prevWidth = width;
			
			// Example: previous leftX 10, width 50 and dist 5 give 65; if cl.leftX is 80, the
			// sprite is not moved and 80 becomes the cursor.
			int spriteLeftX = prevLeftX + prevWidth + dist;
			if (spriteLeftX > minLeftX) {			
				sprite.setSpriteLeftX(spriteLeftX);
				leftX = spriteLeftX;
			}
			else {
				leftX = minLeftX;
			}
			
			// Text advances the cursor by its measured text width rather than its sprite width.
			if (sprite instanceof DDZ2Text) {
				DDZ2Text text = (DDZ2Text)sprite;
				width = text.getTextRealWidth();
			}
			else {
				width = sprite.getSpriteWidth();
			}
		}
	}

}

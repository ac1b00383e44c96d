/*
 * Lays out entries from right to left, starting at the screen's right edge. reset puts the cursor
 * at the base screen width, and each adjust places a sprite's right edge just inside the cursor.
 * The cursor then moves to the sprite's new left x for the next entry.
 */
package df.util.engine.ddz2engine.util;

import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.ddz2engine.widget.DDZ2Text;

/** 从右向左对齐控件
 * 
 * 
 */
public class DDZ2AlignFromRight {
	
	private int rightX;
	private int width;

	public DDZ2AlignFromRight() {
	}
	
	public void reset() {
		rightX = DDZ2Config.SCREEN_BASE_WIDTH;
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
			int prevRightX = rightX;
			int realWidth = calcRealWidth(sprite);
			// The right edge is held between prevRightX - dist and prevRightX. Example: prevRightX
			// 500, dist 10 and a sprite right edge of 300 give min(…, 300) = 300, which is below
			// 490, so it becomes 490.
			int realRightX = Math.min(DDZ2Config.SCREEN_BASE_WIDTH - dist, sprite.getSpriteRightX());
			if (prevRightX < realRightX) {
				realRightX = prevRightX;
			}
			else {
				if (realRightX < (prevRightX - dist)) {
					realRightX = prevRightX - dist;
				}
			}
			
			// Continuing the example with a width of 100: realLeftX is 390, the sprite's left x is
			// set to 380, and 380 becomes the cursor for the next entry.
			int realLeftX = realRightX - realWidth;
			int spriteLeftX = realLeftX - dist;
			sprite.setSpriteLeftX(spriteLeftX);
			rightX = spriteLeftX;
			width = realWidth;
		}
	}
	
	/**
	 * Text uses its measured text width; other sprites use their sprite width.
	 */
	private int calcRealWidth(DDZ2Sprite sprite) {
		int r = 0;
		if (sprite instanceof DDZ2Text) {
			DDZ2Text text = (DDZ2Text)sprite;
			r = text.getTextRealWidth();
		}
		else {
			r = sprite.getSpriteWidth();
		}
		return r;
	}

}

/*
 * Draws a full-screen translucent mask through the game's shared hole bitmap and canvas,
 * optionally with a circular hole or a rectangular hole that blinks. For the rectangle, a
 * repeating 0.5 s timer created in the constructor decrements flashHoleMaxCount. renderDraw picks
 * the eraser paint on even counts and the flash paint on odd counts. renderUpdate advances that
 * timer, and both render methods do nothing while the entity is hidden.
 */
package df.util.engine.ddz2engine.widget;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.util.DDZ2Graphics;
import df.util.engine.ddz2engine.util.DDZ2TimerTask;
import df.util.engine.ddz2engine.util.DDZ2TimerTaskOfRepeat;
import df.util.type.NumberUtil;

// 半透明背景遮罩, 可挖圆形洞或闪烁的矩形洞
public class DDZ2Background extends DDZ2EntityBase {
	public static final String TAG = Util.toTAG(DDZ2Background.class);
	
	public enum HoleType {none, circle, rect_flash};
	/**
	 * Length of one blink phase; a full blink is one flash phase plus one erase phase.
	 */
	public static final float FLASH_ONCE_SECOND = 0.5f;
	
	// 普通相关
	protected HoleType holeType = HoleType.none;

	// 环形相关
	protected int circleHoleCenterX;
	protected int circleHoleCenterY;
	protected int circleHoleRadius;
	
	// 闪烁相关
	protected int flashHoleMaxCount = 0;
	/**
	 * Only the rectangle constructor creates this timer; otherwise it stays null and renderUpdate
	 * does nothing.
	 */
	protected DDZ2TimerTask flashHoleTimerTask = null;
	protected int rectHoleLeftX;
	protected int rectHoleTopY;
	protected int rectHoleWidth;
	protected int rectHoleHeight;

	public DDZ2Background(DDZ2Game game, int zIndex) {
		this.game = game;
		this.entityZIndex = zIndex;
		
		this.holeType = HoleType.none;
	}
	
	public DDZ2Background(DDZ2Game game, int zIndex, int holeCenterX, int holeCenterY, int holeRadius) {
		this.game = game;
		this.entityZIndex = zIndex;
		
		this.holeType = HoleType.circle;
		this.circleHoleCenterX = holeCenterX;
		this.circleHoleCenterY = holeCenterY;
		this.circleHoleRadius = holeRadius;
	}

	public DDZ2Background(DDZ2Game game, int zIndex, int holeLeftX, int holeTopY, int holeWidth, int holeHeight, int flashCount) {
		this.game = game;
		this.entityZIndex = zIndex;
		
		this.holeType = HoleType.rect_flash;
		this.rectHoleLeftX = holeLeftX;
		this.rectHoleTopY = holeTopY;
		this.rectHoleWidth = holeWidth;
		this.rectHoleHeight = holeHeight;

		// Doubled because each blink takes two phases. Example: flashCount 3 gives 6, which is
		// even so the hole is erased; after 0.5 s it becomes 5, which is odd so the hole is drawn
		// with the flash paint.
		this.flashHoleMaxCount = flashCount * 2;
		// Auto-repeat makes the timer's renderEnd return false while it runs, so the counter keeps
		// ticking every phase.
		this.flashHoleTimerTask = new DDZ2TimerTaskOfRepeat(true, FLASH_ONCE_SECOND,
				new DDZ2ActionHandler() {
					@Override
					public void performAction() {
						DDZ2Background.this.flashHoleMaxCount = NumberUtil.minusOne(DDZ2Background.this.flashHoleMaxCount, 0);
					}
				});
	}
	
	@Override
	public void renderDraw(float deltaSecond) {
		if (!this.isEntityVisible()) {
			return;
		}
		
		DDZ2Graphics g = this.game.getGraphics();
		switch (this.holeType) {
		case none:
			// No hole: the whole bitmap is filled with the mask colour before it is drawn.
			g.holeBitmapBackground.eraseColor(DDZ2Graphics.COLOR_HOLE_BACKGROUND);
			g.drawPixmapFillScreenKeepRatio(g.holePixmapBackground);
			break;
		case circle:
			// Cleared to transparent first, so the previous frame's hole does not persist.
			g.holeBitmapBackground.eraseColor(0x00000000);
			// If either paint is missing, the cleared, fully transparent bitmap is drawn, which
			// shows no mask at all.
			if (g.holePaintEraser != null && g.holePaintFlash != null) {
				g.holeCanvas.drawColor(DDZ2Graphics.COLOR_HOLE_BACKGROUND);
				
				// The circle constructor leaves flashHoleMaxCount at 0, so this branch always
				// erases and the circle never blinks.
				if (this.flashHoleMaxCount % 2 == 0) {	// 偶数
					g.holeCanvas.drawCircle(this.circleHoleCenterX, this.circleHoleCenterY, this.circleHoleRadius, g.holePaintEraser);
				} else {
					g.holeCanvas.drawCircle(this.circleHoleCenterX, this.circleHoleCenterY, this.circleHoleRadius, g.holePaintFlash);
				}
			}
			g.drawPixmapFillScreenKeepRatio(g.holePixmapBackground);
			break;
		case rect_flash:
			g.holeBitmapBackground.eraseColor(0x00000000);
			if (g.holePaintEraser != null && g.holePaintFlash != null) {
				g.holeCanvas.drawColor(DDZ2Graphics.COLOR_HOLE_BACKGROUND);
				// drawRect takes edge coordinates, so the right and bottom edges are derived from
				// the width and height.
				int rightX = this.rectHoleLeftX + this.rectHoleWidth;
				int bottomY = this.rectHoleTopY + this.rectHoleHeight;
				
				if (this.flashHoleMaxCount % 2 == 0) {	// 偶数 erase
					g.holeCanvas.drawRect(this.rectHoleLeftX, this.rectHoleTopY, 
							rightX, bottomY, g.holePaintEraser);
				} else {	// 奇数 flash
					g.holeCanvas.drawRect(this.rectHoleLeftX, this.rectHoleTopY, 
							rightX, bottomY, g.holePaintFlash);
				}
			}
			g.drawPixmapFillScreenKeepRatio(g.holePixmapBackground);
			break;
		}
	}

	@Override
	public void renderUpdate(float deltaSecond) {
		if (!this.isEntityVisible()) {
			return;
		}
		
		// 闪烁
		if (this.flashHoleTimerTask != null) {
			
			// renderEnd returns true only once the task is stopped, so this stopTimer call only
			// repeats an existing stop.
			if (this.flashHoleTimerTask.renderEnd(deltaSecond)) {
				this.flashHoleTimerTask.stopTimer();
			}
			
		}
	}
}

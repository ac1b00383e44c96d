/*
 * Base for layers: an entity whose top-left corner can be offset and whose size defaults to the
 * base screen. Right, bottom and center coordinates are derived from these. Subclasses supply
 * pause, resume and dispose, and the render-end test.
 */
package df.util.engine.ddz2engine.activity;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderEnd;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.widget.DDZ2EntityBase;

// 图层: 默认全屏, 可作为弹窗或子弹框
public abstract class DDZ2Layer extends DDZ2EntityBase implements DDZ2RenderEnd {
	protected int layoutLeftX = 0;
	protected int layoutTopY = 0;

	public DDZ2Layer(DDZ2Game game) {
		// Stores into the game field inherited from DDZ2EntityBase.
		this.game = game;
	}

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public int getLayerLeftX() {
		return layoutLeftX;
	}

	public void setLayerLeftX(int leftX) {
		layoutLeftX = leftX;
	}

	public int getLayerTopY() {
		return layoutTopY;
	}

	public void setLayerTopY(int topY) {
		layoutTopY = topY;
	}

	/**
	 * The derived right, bottom and center getters call these methods, so a subclass that
	 * overrides width or height changes them too.
	 */
	public int getLayerWidth() {
		return DDZ2Config.SCREEN_BASE_WIDTH;
	}

	public int getLayerHeight() {
		return DDZ2Config.SCREEN_BASE_HEIGHT;
	}

	public int getLayerRightX() {
		return getLayerLeftX() + getLayerWidth();
	}

	public int getLayerCenterX() {
		// This uses integer division, so a width of 481 with left 0 gives center 240.
		return getLayerLeftX() + getLayerWidth() / 2;
	}

	public int getLayerBottomY() {
		return getLayerTopY() + getLayerHeight();
	}

	public int getLayerCenterY() {
		return getLayerTopY() + getLayerHeight() / 2;
	}
}

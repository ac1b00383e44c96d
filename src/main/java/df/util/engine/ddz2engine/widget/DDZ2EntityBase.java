/*
 * Holds the render state shared by entities: the owning game, z-order, alpha, flip and visibility,
 * each behind a plain getter and setter. Concrete subclasses implement the remaining drawing and
 * updating methods.
 */
package df.util.engine.ddz2engine.widget;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderEntity;

// 渲染子类基类
public abstract class DDZ2EntityBase implements DDZ2RenderEntity {
	/**
	 * No constructor here sets this, so each subclass constructor must assign it before rendering,
	 * as the background constructors do.
	 */
	protected DDZ2Game game;
	
	protected int entityZIndex = 0;
    /**
     * Defaults to 0xFF, the top of an 8-bit alpha range.
     */
    protected int entityAlpha = 0xFF;
    protected boolean isEntityFlip = false;
    protected boolean isEntityVisible = true;
	
    @Override
    public int getEntityZIndex() {
        return this.entityZIndex;
    }

    @Override
    public void setEntityZIndex(int zIndex) {
        this.entityZIndex = zIndex;
    }
	
    @Override
    public int getEntityAlpha() {
        return this.entityAlpha;
    }

    @Override
    public void setEntityAlpha(int alpha) {
        this.entityAlpha = alpha;
    }

    @Override
    public boolean isEntityFlip() {
        return this.isEntityFlip;
    }

    @Override
    public void setEntityFlip(boolean isFlip) {
        this.isEntityFlip = isFlip;
    }

    @Override
    public boolean isEntityVisible() {
        return this.isEntityVisible;
    }

    @Override
    public void setEntityVisible(boolean isVisible) {
        this.isEntityVisible = isVisible;
    }
}

/*
 * Base for screens: holds the owning game and a screen-type enum, and leaves per-frame update and
 * draw plus the lifecycle hooks to subclasses. DDZ2Game.setScreen pauses and disposes the old
 * screen before resuming the new one.
 */
package df.util.engine.ddz2engine.activity;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderUpdate;

// 画面: 由 DDZ2Game 每帧调用 renderUpdate, renderDraw
public abstract class DDZ2Screen implements DDZ2RenderDraw, DDZ2RenderUpdate {
	protected DDZ2Game game;
	protected Enum screenType;

	public DDZ2Screen(DDZ2Game game) {
		this.game = game;
	}

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}

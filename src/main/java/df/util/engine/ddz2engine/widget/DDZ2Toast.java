/*
 * A layer that renders its own entity manager and, when displayDelayMillis is positive, hides
 * those entities once that time has passed. It then reports completion through renderEnd, and the
 * timer starts at the first renderUpdate call.
 */
package df.util.engine.ddz2engine.widget;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.activity.DDZ2Layer;
import df.util.engine.ddz2engine.util.DDZ2EntityManager;
import df.util.engine.ddz2engine.util.DDZ2Util;

public class DDZ2Toast extends DDZ2Layer {
	public static final String TAG = Util.toTAG(DDZ2Toast.class);

	protected DDZ2EntityManager entityManager;
	/**
	 * Zero or negative disables the timer, so renderEnd always returns false.
	 */
	protected int displayDelayMillis = 0;
	private long startMillis = 0L;
	private boolean isDisplayFinished = false;


	public DDZ2Toast(DDZ2Game game, int displayDelayMillis) {
		super(game);
		entityManager = new DDZ2EntityManager();
		this.displayDelayMillis = displayDelayMillis;
		isDisplayFinished = false;
	}

	@Override
	public void dispose() {
		entityManager.dispose();
	}


	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void renderDraw(float deltaSecond) {
		DDZ2Util.renderDraw(deltaSecond, entityManager);
	}


	@Override
	public void renderUpdate(float deltaSecond) {
		// 显示超过 displayDelayMillis 后隐藏并标记结束
		if (displayDelayMillis > 0) {
			long nowMillis = System.currentTimeMillis();
			// The clock starts at the first update, not at construction: a delay of 2000 shows the
			// entities until 2000 ms after the first frame.
			if (startMillis == 0L) {
				startMillis = nowMillis;
			}
			// The strict comparison keeps the toast shown at exactly the delay.
			if (nowMillis - startMillis > displayDelayMillis) {
				entityManager.makeEntityHide();
				isDisplayFinished = true;
			}
			else {
				entityManager.makeEntityShow();
				isDisplayFinished = false;
			}
		}
		// Entities are still updated after being hidden.
		DDZ2Util.renderUpdate(deltaSecond, entityManager);
	}

	@Override
	public boolean renderEnd(float deltaSecond) {
		return isDisplayFinished;
	}

}

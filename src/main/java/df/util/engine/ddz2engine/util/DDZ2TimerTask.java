/*
 * Declares a timer that also takes render end and draw callbacks, with running, pause, reset and
 * stop controls.
 */
package df.util.engine.ddz2engine.util;

import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderEnd;

public interface DDZ2TimerTask extends DDZ2RenderEnd, DDZ2RenderDraw {
	public boolean isRunning();

	public void pauseTimer();

	public void resetTimer();

	public void stopTimer();
}

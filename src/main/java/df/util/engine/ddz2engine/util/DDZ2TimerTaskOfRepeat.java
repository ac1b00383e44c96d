/*
 * Fires an action after a delay, either once or every delay period, when renderEnd is polled
 * repeatedly. Elapsed time is wall-clock time from the first active call after a start or reset.
 * When it reaches totalDelaySecond the optional init handler runs once and then the action runs.
 * With auto-repeat, renderEnd returns false and the wait begins again; otherwise the task stops
 * and returns true. Drawing is passed straight to the optional draw handler.
 */
package df.util.engine.ddz2engine.util;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderInit;

// 重复执行Task
public class DDZ2TimerTaskOfRepeat implements DDZ2TimerTask {
	public static final String TAG = Util.toTAG(DDZ2TimerTaskOfRepeat.class);
	
	private double totalDelaySecond = 0f;
	/**
	 * When true, renderEnd never returns true by itself; only stopTimer ends the task.
	 */
	private boolean isAutoRepeat = false;
	private DDZ2ActionHandler callbackUpdateHandler;
	private DDZ2RenderDraw callbackDrawHandler;
	private DDZ2RenderInit callbackInitHandler;
	
	/**
	 * Zero means no period is in progress; set on the next active poll and cleared after each
	 * firing.
	 */
	private long taskStartMillis = 0;
	private boolean isRunning = false;
	private boolean isRendering = false;
	private boolean isInited = false;
	
	public DDZ2TimerTaskOfRepeat(boolean isAutoRepeat, float totalDelaySecond, DDZ2ActionHandler callbackUpdateHandler) {
		this(isAutoRepeat, totalDelaySecond, callbackUpdateHandler, null, null);
	}
	public DDZ2TimerTaskOfRepeat(boolean isAutoRepeat, float totalDelaySecond, DDZ2ActionHandler callbackUpdateHandler, DDZ2RenderDraw callbackDrawHandler) {
		this(isAutoRepeat, totalDelaySecond, callbackUpdateHandler, callbackDrawHandler, null);
	}
	public DDZ2TimerTaskOfRepeat(boolean isAutoRepeat, float totalDelaySecond, DDZ2ActionHandler callbackUpdateHandler, DDZ2RenderDraw callbackDrawHandler, DDZ2RenderInit callbackInitHandler) {
		this.isAutoRepeat = isAutoRepeat;
		this.totalDelaySecond = totalDelaySecond;
		this.callbackUpdateHandler = callbackUpdateHandler;
		this.callbackDrawHandler = callbackDrawHandler;
		this.callbackInitHandler = callbackInitHandler;
		
		// init
		this.isRendering = true;
		this.isRunning = true;
		this.isInited = false;
	}
	
	@Override
	public boolean isRunning() {
	    return this.isRunning;    
	}
	
	@Override
	public void stopTimer() {
	    this.isRunning = false;
	    LogUtil.v(TAG, "stopTimer");
	}
	
	@Override
	public void pauseTimer() {
		this.isRendering = false;
		LogUtil.v(TAG, "pauseTimer");
	}
	
	@Override
	public void resetTimer() {
		this.taskStartMillis = 0;
		LogUtil.v(TAG, "resetTimer");
	}

	@Override
	public boolean renderEnd(float deltaSecond) {
	    
	    // A stopped task reports finished at once, which is the only way an auto-repeating task
	    // returns true.
	    if (!this.isRunning) {
	        return true;
	    }
		
		if (!this.isRendering) {
			return false;
		}
		
		// compute
		long currentTime = System.currentTimeMillis();
		if (this.taskStartMillis <= 0) {
			this.taskStartMillis = currentTime;
		}
		double delta = currentTime - this.taskStartMillis;
		double doneSecond = delta * 1.0 / 1000;
		if (doneSecond < this.totalDelaySecond) {
			return false;
		}
		
		// The next period starts at the following poll, not at this moment. Each cycle therefore
		// lasts the delay plus about one polling interval, for example a little over 0.5 s when
		// polled every 16 ms with a 0.5 s delay.
		this.taskStartMillis = 0;
		
		// begin callback handler
		
		// init
		if (!this.isInited) {
			// Set before the call, so the init handler runs only on the first firing, not on every
			// repeat.
			this.isInited = true;
			if (this.callbackInitHandler != null) {
				this.callbackInitHandler.renderInit();
			}
		}
		
		// callback
		if (this.callbackUpdateHandler != null) {
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "finish");
			}
			this.callbackUpdateHandler.performAction();
		}
		
		// repeat control
		if (this.isAutoRepeat) {
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "reset");
			}
			// false tells the caller to keep polling; the cleared start time makes the next poll
			// begin a new period.
			return false;
		} else {
		    if (LogUtil.isLogVerbose) {
		        LogUtil.v(TAG, "task end");
		    }
		    // One-shot mode: later polls return true from the stopped check without firing again.
		    this.isRunning = false;
		    return true;
        }
	}
	
	@Override
	public void renderDraw(float deltaSecond) {
		if (this.callbackDrawHandler != null) {
			this.callbackDrawHandler.renderDraw(deltaSecond);
		}
	}
}

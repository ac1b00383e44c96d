/*
 * Runs a one-shot task after a delay, driven by repeated calls to renderEnd, for example once per
 * frame. renderEnd measures wall-clock time from its first active call. Once totalDelaySecond has
 * passed it runs the optional init handler once, then the update handler. When that handler
 * reports done, renderEnd marks the task stopped and fires the finish handler. stopTimer,
 * pauseTimer and resetTimer only change the flags and start time that renderEnd reads, and a true
 * result from renderEnd means the task is finished.
 */
package df.util.engine.ddz2engine.util;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderEnd;
import df.util.engine.ddz2engine.DDZ2RenderInit;

// 延时后执行一次的Task
public class DDZ2TimerTaskOfEnd implements DDZ2TimerTask {
	public static final String TAG = Util.toTAG(DDZ2TimerTaskOfEnd.class);
	
	/**
	 * Compared against elapsed wall-clock seconds, not against a sum of the deltaSecond values
	 * passed in.
	 */
	private double totalDelaySecond = 0f;
	private DDZ2RenderEnd callbackUpdateHandler;
	private DDZ2RenderDraw callbackDrawHandler;
	private DDZ2RenderInit callbackInitHandler;
	private DDZ2ActionHandler taskFinishHandler;

	/**
	 * Zero means the wait has not started: the next active renderEnd call stores the current time
	 * here, and it is cleared again once the delay has elapsed.
	 */
	private long taskStartMillis = 0;
	private boolean isRunning = false;
	private boolean isRendering = false;
	private boolean isInited = false;
	
	/**
	 * Every handler may be null; renderEnd skips any null handler and goes on to the next step.
	 */
	public DDZ2TimerTaskOfEnd(float totalDelaySecond, DDZ2RenderEnd callbackUpdateHandler) {
		this(totalDelaySecond, callbackUpdateHandler, null, null, null);
	}
	public DDZ2TimerTaskOfEnd(float totalDelaySecond, DDZ2RenderEnd callbackUpdateHandler, DDZ2RenderDraw callbackDrawHandler) {
		this(totalDelaySecond, callbackUpdateHandler, callbackDrawHandler, null, null);
	}
	public DDZ2TimerTaskOfEnd(float totalDelaySecond, DDZ2RenderEnd callbackUpdateHandler, DDZ2RenderDraw callbackDrawHandler, DDZ2RenderInit callbackInitHandler) {
		this(totalDelaySecond, callbackUpdateHandler, callbackDrawHandler, callbackInitHandler, null);
	}
	public DDZ2TimerTaskOfEnd(float totalDelaySecond, DDZ2RenderEnd callbackUpdateHandler, DDZ2ActionHandler taskFinishHandler) {
		this(totalDelaySecond, callbackUpdateHandler, null, null, taskFinishHandler);
	}
	public DDZ2TimerTaskOfEnd(float totalDelaySecond, DDZ2RenderEnd callbackUpdateHandler, DDZ2RenderDraw callbackDrawHandler, DDZ2ActionHandler taskFinishHandler) {
		this(totalDelaySecond, callbackUpdateHandler, callbackDrawHandler, null, taskFinishHandler);
	}
	public DDZ2TimerTaskOfEnd(float totalDelaySecond, DDZ2RenderEnd callbackUpdateHandler, DDZ2RenderDraw callbackDrawHandler, 
			DDZ2RenderInit callbackInitHandler, DDZ2ActionHandler taskFinishHandler) {
		
		this.totalDelaySecond = totalDelaySecond;
		this.callbackUpdateHandler = callbackUpdateHandler;
		this.callbackDrawHandler = callbackDrawHandler;
		this.callbackInitHandler = callbackInitHandler;
		this.taskFinishHandler = taskFinishHandler;
		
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
		
		// A stopped task reports finished at once, so the caller can drop it.
		if (!this.isRunning) {
			return true;
		}
		
		// While paused the start time is left alone, and nothing in this class sets isRendering
		// back to true.
		if (!this.isRendering) {
			return false;
		}
		
		// compute
		long currentTime = System.currentTimeMillis();
		if (this.taskStartMillis <= 0) {
			this.taskStartMillis = currentTime;
		}
		// Example: started at 10000 ms, now 11500 ms gives 1.5 s, so with a 2.0 s delay this call
		// returns false.
		double delta = currentTime - this.taskStartMillis;
		double doneSecond = delta * 1.0 / 1000;
		if (doneSecond < this.totalDelaySecond) {
			return false;
		}
		
		// Clearing the start here means that if the update handler returns false, the next call
		// starts a fresh full delay before retrying.
		this.taskStartMillis = 0;
		
		// begin callback handler
		
		// init
		if (!this.isInited) {
			// Set before the call, so the init handler runs at most once even when the update
			// handler keeps returning false across retries.
			this.isInited = true;
			if (this.callbackInitHandler != null) {
				this.callbackInitHandler.renderInit();
			}
		}
		
		// callback
		if (this.callbackUpdateHandler != null) {
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "task callback");
			}
			// The handler receives this frame's deltaSecond, not the elapsed delay; a false result
			// keeps the task running.
			if (!this.callbackUpdateHandler.renderEnd(deltaSecond)) {
				return false;
			}
		}
		
		// wrap up
		if (LogUtil.isLogVerbose) {
			LogUtil.v(TAG, "task end");
		}
		// Cleared before the finish handler runs, so any later renderEnd call returns true without
		// repeating the callbacks.
		this.isRunning = false;
		if (this.taskFinishHandler != null) {
			LogUtil.d(TAG, "call finish handler");
			this.taskFinishHandler.performAction();
		}
		
		return true;
	}

	@Override
	public void renderDraw(float deltaSecond) {
		if (this.callbackDrawHandler != null) {
			this.callbackDrawHandler.renderDraw(deltaSecond);
		}
	}
}

/*
 * Moves a current value toward a target by a fixed step on each refreshValue call, clamping so it
 * never overshoots. It snaps straight to the target once a move has gone on for 2000 ms.
 */
package df.util.engine.ddz2engine.util;

import df.util.Util;
import df.util.android.LogUtil;

public class DDZ2RefreshValueOfChangeStep implements DDZ2RefreshValue {
	public static final String TAG = Util.toTAG(DDZ2RefreshValueOfChangeStep.class);
	public static final int MAX_STEP_MILLIS = 2000;
	private int currentValue;
	private int stepValue;
	private long startMillis;
	private boolean isEnd = false;

	public DDZ2RefreshValueOfChangeStep(int initValue, int stepValue) {
		this.currentValue = initValue;
		this.stepValue = stepValue;
		this.startMillis = 0;
		this.isEnd = false;
		if (stepValue == 0) {
			LogUtil.exception(TAG, "BUG: step value = 0");
		}
	}

	@Override
	public boolean isRefreshing() {
		return !isEnd;
	}

	@Override
	public int refreshValue(int targetValue) {
		// increase by stepValue to targetValue
		if (currentValue < targetValue) {
			currentValue = currentValue + stepValue;
			// With current 0, step 30 and target 100, successive calls give 30, 60, 90, then 100
			// after clamping.
			if (currentValue > targetValue) {
				currentValue = targetValue;
			}
		}
		// reduce by stepValue to targetValue
		else if (currentValue > targetValue) {
			currentValue = currentValue - stepValue;
			if (currentValue < targetValue) {
				currentValue = targetValue;
			}
		}
		// protect: if time out, then set current value to target
		if (currentValue != targetValue) {
			long nowMillis = System.currentTimeMillis();
			// Zero means no move is being timed. The clock starts on the first call that leaves
			// the value short of the target and resets whenever the value arrives.
			if (startMillis == 0) {
				startMillis = nowMillis;
			}
			if (nowMillis - startMillis >= MAX_STEP_MILLIS) {
				currentValue = targetValue;
				startMillis = 0;
			}
		} else {
			startMillis = 0;
		}

		isEnd = (currentValue == targetValue);

		return currentValue;
	}
}

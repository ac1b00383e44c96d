/*
 * Animates a number change as a flicker. The leading digits of the target show at once while the
 * trailing digits show random values, and every 500 ms one fewer digit flickers until the exact
 * target is returned.
 */
package df.util.engine.ddz2engine.util;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.type.NumberUtil;
import df.util.type.RandomUtil;

public class DDZ2RefreshValueOfSingleFlash implements DDZ2RefreshValue {
	public static final String TAG = Util.toTAG(DDZ2RefreshValueOfSingleFlash.class);
	public static final int MAX_SINGLE_MILLIS = 500;
	private int currentValue;
	private long flashMillis;
	private int flashCount;
	private boolean isEnd;

	public DDZ2RefreshValueOfSingleFlash(int initValue) {
		this.currentValue = initValue;
		this.flashMillis = 0;
		this.flashCount = 0;
		this.isEnd = false;
	}

	@Override
	public boolean isRefreshing() {
		return !isEnd;
	}

	@Override
	public int refreshValue(int targetValue) {
		int newValue = 0;
		isEnd = (currentValue == targetValue);
		if (!isEnd) {
			if (flashCount <= 0) {
				// Flicker width is the digit count of the distance. Current 100 and target 1234
				// differ by 1134, so four digits flicker, and about four 500 ms periods pass
				// before the value settles.
				flashCount = String.valueOf(NumberUtil.abs(targetValue - currentValue)).length();
				LogUtil.v(TAG, "refreshValue, ", "start, flashCount = ", flashCount);
			}

			// if no flashing, then start it
			long nowMillis = System.currentTimeMillis();
			if (flashMillis <= 0) {
				flashMillis = nowMillis;
			}

			// if need change flash count
			if (nowMillis - flashMillis >= MAX_SINGLE_MILLIS) {
				flashMillis = nowMillis;
				flashCount--;
				LogUtil.v(TAG, "refreshValue, ", "dec, flashCount = ", flashCount);
				if (flashCount <= 0) {
					LogUtil.v(TAG, "refreshValue, ", "end, flashCount = ", flashCount);
					return resetValue(targetValue);
				}
			}

			int backValue = 1;
			int flashValue = 0;
			int thisValue = targetValue;
			// With flashCount 2 and target 1234, backValue is 100 and thisValue 12, and flashValue
			// is two random digits such as 57, giving 1257.
			for (int i = 0; i < flashCount; i++) {
				backValue = backValue * 10;
				flashValue = 10 * flashValue + RandomUtil.toRandomInt(1, 9);
				thisValue = thisValue / 10;
			}
			newValue = thisValue * backValue + flashValue;
		} else {
			newValue = resetValue(targetValue);
		}
		return newValue;
	}

	/**
	 * This is the only place currentValue moves, so the next target change starts a new animation
	 * from here.
	 */
	private int resetValue(int targetValue) {
		isEnd = true;
		flashMillis = 0;
		flashCount = 0;
		currentValue = targetValue;
		return targetValue;
	}
}

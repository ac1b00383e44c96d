/*
 * Checks two DDZ2RefreshValue animations call by call: the step counter moves toward its target by
 * a fixed amount, and the single-flash one fixes the target's digits left to right as time passes;
 * both report isRefreshing false once they settle.
 */
package df.util.engine.ddz2engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// 计数动画, 按帧 (每帧 100ms) 刷新到目标值
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2RefreshValueTest {
	@Test
	public void changeStepCountsUpAndDownToItsTarget() {
		// Starts at 10 with step 7, and here each call moves one step without any waiting: 17, 24,
		// 31, then 31 + 7 = 38 would pass 35, so the value stops at 35.
		DDZ2RefreshValue value = new DDZ2RefreshValueOfChangeStep(10, 7);
		List<Integer> shown = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			shown.add(value.refreshValue(35));
		}
		assertEquals(Arrays.asList(17, 24, 31, 35), shown);
		assertFalse(value.isRefreshing());
		SystemClock.sleep(3000); // a later change counts by its step again
		// Moving from 35 toward 0 gives 35 - 7 = 28, with more steps still to go.
		assertEquals(28, value.refreshValue(0));
		assertTrue(value.isRefreshing());
	}

	@Test
	public void singleFlashSettlesOneDigitEveryHalfSecondFromTheLeft() {
		DDZ2RefreshValue value = new DDZ2RefreshValueOfSingleFlash(0);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			SystemClock.sleep(100);
			shown.add(String.valueOf(value.refreshValue(345)));
		}
		for (int i = 0; i < 20; i++) {
			// Frame i is drawn at (i + 1) * 100 ms, and each later half second fixes one more
			// leading digit; an empty prefix only requires three non-zero digits.
			String expected = (i < 5 ? "" : i < 10 ? "3" : i < 15 ? "34" : "345");
			String s = shown.get(i);
			assertTrue(s, s.length() == 3 && s.startsWith(expected) && !s.substring(expected.length()).contains("0"));
		}
		assertFalse(value.isRefreshing());
	}
}

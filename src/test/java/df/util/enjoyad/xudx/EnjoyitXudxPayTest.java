/*
 * Checks the trial limits of EnjoyitXudxPay. Each init call sets one limit: free levels, seconds,
 * a use count or allowed item ids. The matching canRun call allows use below the limit and refuses
 * it at or past the limit, until the paid flag for that limit is stored in preferences. A refusal
 * raises a static prompt flag, which promptClosed resets by reflection between checks.
 */
package df.util.enjoyad.xudx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import df.util.android.PreferenceUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnjoyitXudxPayTest {

	/** A refusal leaves the pay prompt up for the rest of the process; each limit is checked from a fresh start. */
	private static void promptClosed() throws Exception {
		Field f = EnjoyitXudxPay.class.getDeclaredField("theIsPayPrompting");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	@Test
	public void trialLimitsAllowUnderAndRefuseOverUnlessPaid() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		promptClosed();
		EnjoyitXudxPay.init();
		EnjoyitXudxPay.initPayDataOfFreeLevel(ctx, "10661", "level", 3, 2);
		EnjoyitXudxPay.initPayDataOfFreeSecond(ctx, "10661", "second", 60, 2);
		EnjoyitXudxPay.initPayDataOfFreeCount(ctx, "10661", "count", 5, 2);
		EnjoyitXudxPay.initPayDataOfFreeItem(ctx, "10661", "item", new int[] { 7, 9 }, 2);

		// Below each limit: level 2 of 3, no time used of 60, count 4 of 5, and item 9 among 7 and
		// 9.
		assertTrue(EnjoyitXudxPay.canRunOfFreeLevel(ctx, 2));
		assertTrue(EnjoyitXudxPay.canRunOfFreeSecond(ctx));
		assertTrue(EnjoyitXudxPay.canRunOfFreeCount(ctx, 4));
		assertTrue(EnjoyitXudxPay.canRunOfFreeItem(ctx, 9, true));

		// Reaching the limit, level 3 of 3, is refused.
		assertFalse(EnjoyitXudxPay.canRunOfFreeLevel(ctx, 3));
		promptClosed();
		// Moving the recorded start 60 back uses up the whole 60-second allowance.
		EnjoyitXudxPay.theFreeSecondStartSecond -= 60;
		assertFalse(EnjoyitXudxPay.canRunOfFreeSecond(ctx));
		promptClosed();
		assertFalse(EnjoyitXudxPay.canRunOfFreeCount(ctx, 5));
		promptClosed();
		// Item 8 is not in the free list.
		assertFalse(EnjoyitXudxPay.canRunOfFreeItem(ctx, 8, true));
		promptClosed();

		// what the sent-SMS listener records
		PreferenceUtil.saveRecord(ctx, EnjoyitXudxPay.KEY_XUDX_FREE_LEVEL_PAID, true);
		PreferenceUtil.saveRecord(ctx, EnjoyitXudxPay.KEY_XUDX_FREE_SECOND_PAID, true);
		PreferenceUtil.saveRecord(ctx, EnjoyitXudxPay.KEY_XUDX_FREE_COUNT_PAID, true);
		PreferenceUtil.saveRecord(ctx, EnjoyitXudxPay.KEY_XUDX_FREE_ITEM_PAID, true);
		// With all four paid flags saved, the same inputs that were refused are now allowed.
		assertTrue(EnjoyitXudxPay.canRunOfFreeLevel(ctx, 3));
		assertTrue(EnjoyitXudxPay.canRunOfFreeSecond(ctx));
		assertTrue(EnjoyitXudxPay.canRunOfFreeCount(ctx, 5));
		assertTrue(EnjoyitXudxPay.canRunOfFreeItem(ctx, 8, true));
	}
}

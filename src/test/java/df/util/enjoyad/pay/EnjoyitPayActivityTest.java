/*
 * Drives EnjoyitPayActivity, the pay screen, from a plain host activity. A checkPay or
 * checkNeedPaid call that needs payment starts the screen with an intent, openScreen builds the
 * screen from that intent, and clicks on its buttons produce the outcomes that the callbacks
 * record. Application meta-data written with putMetadata decides which channels appear, and the
 * static PAID flag decides whether a channel reports success. The tests idle the main looper after
 * closing the screen and before reading results.
 */
package df.util.enjoyad.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bx.pay.BXPay;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnjoyitPayActivityTest {

	/**
	 * The activity that starts the pay screen; its shadow holds the started intents.
	 */
	private Activity host;
	/**
	 * Outcomes from callback2 in order of arrival, each as result or finish, then the status and
	 * the order index.
	 */
	private final List<String> results = new ArrayList<String>();

	/**
	 * Records both callbacks, so the tests can check that the result comes before the finish.
	 */
	private final IEnjoyitPayResultCallBack2 callback2 = new IEnjoyitPayResultCallBack2() {
		public void onPayFinish(EPayResultStatus status, String payIndex) {
			results.add("finish " + status + " " + payIndex);
		}

		public void onPayResultCallback(EPayResultStatus status, String payIndex) {
			results.add("result " + status + " " + payIndex);
		}
	};

	/** Sets application meta-data as the manifest would. */
	static void putMetadata(String key, String value) throws Exception {
		// Writes straight into the shadow package info, so later reads of the application's
		// meta-data see the key without any manifest entry.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString(key, value);
	}

	@Before
	public void setUp() throws Exception {
		host = Robolectric.setupActivity(Activity.class);
		// Registers the host and a channel version name before any order; with the two keys below,
		// the first test sees one channel.
		EnjoyitPayActivity.init(host, PayOrderInform.getChannelVersionName("yy", "xc", "wpay", "dy", "1"));
		putMetadata("WIIPAY_APP_ID", "300001");
		putMetadata("WIIPAY_CHANNEL_CODE", "c01");
	}

	@After
	public void tearDown() {
		// PAID is static and would otherwise carry into the next test.
		BXPay.PAID = false;
	}

	/**
	 * A valid order with an index, a display name, price 2.0 and a pay code extra; the screen
	 * shows the name as its status.
	 */
	private static PayOrderInform order(String index) {
		Intent extras = new Intent();
		extras.putExtra(PayOrderInform.ESpParamKey.WPAY_PAY_CODE_STR.name(), "0001");
		return new PayOrderInform(index, "开启全部关卡", 2.0f, extras);
	}

	/** Starts the pay screen that the last checkPay asked for. */
	private EnjoyitPayActivity openScreen() {
		// Takes the intent off the host's queue, so a later getNextStartedActivity returns null
		// unless another screen has been started.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(EnjoyitPayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(EnjoyitPayActivity.class, intent).setup().get();
	}

	/**
	 * Collects visible Buttons depth first; a hidden button is skipped, but groups are searched
	 * whatever their visibility.
	 */
	private static List<Button> buttons(View v, List<Button> out) {
		if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
			out.add((Button) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				buttons(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/**
	 * Matches the whole label and throws when there is none, so a call without a click asserts
	 * that the button is there.
	 */
	private static Button button(Activity act, String text) {
		for (Button b : buttons(act.getWindow().getDecorView(), new ArrayList<Button>())) {
			if (text.equals(b.getText().toString())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static String status(Activity act) {
		return ((TextView) act.findViewById(127)).getText().toString();
	}

	@Test
	public void checkPayOpensScreenAndReportsEachOutcome() throws Exception {
		// A null order, or one priced 0 with no extras, is refused at once and starts nothing.
		assertEquals(EPayResultStatus.E_PARAM_ERROR, EnjoyitPayActivity.checkPay(host, null, false, callback2));
		assertEquals(EPayResultStatus.E_PARAM_ERROR,
				EnjoyitPayActivity.checkPay(host, new PayOrderInform("p1", "x", 0f, null), false, callback2));
		assertNull(shadowOf(host).getNextStartedActivity());

		// one channel: its button and Cancel; the stand-in answers unpaid
		assertEquals(EPayResultStatus.E_PAYING, EnjoyitPayActivity.checkPay(host, order("p1"), false, callback2));
		EnjoyitPayActivity screen = openScreen();
		assertEquals("开启全部关卡", status(screen));
		// Two buttons: the single channel's 查看详情 and 取消.
		assertEquals(2, buttons(screen.getWindow().getDecorView(), new ArrayList<Button>()).size());
		button(screen, "查看详情").performClick();
		// With PAID false, the channel reports a cancelled charge in the status line.
		assertTrue(status(screen).contains("您取消了计费"));
		button(screen, "取消").performClick();
		// Runs the work left on the main looper before checking that the screen is closing and
		// that both callbacks fired, result first.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals("[result E_CANCEL p1, finish E_CANCEL p1]", results.toString());

		// a second channel stacks the buttons; red tomato answers failed
		results.clear();
		// These two keys add a second channel, and the buttons then carry channel names.
		putMetadata("HONGFANQIE_APPID_NULL", "9");
		putMetadata("HAONGFANQIE_APPKEY_NULL", "k");
		assertEquals(EPayResultStatus.E_PAYING, EnjoyitPayActivity.checkPay(host, order("p1"), false, callback2));
		screen = openScreen();
		// A presence check only: the first channel's button is still shown.
		button(screen, "微派计费");
		button(screen, "红番茄计费").performClick();
		assertTrue(status(screen).contains("计费失败"));
		// Closing with Back reports the last channel outcome, E_FAIL, and not a cancel.
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[result E_FAIL p1, finish E_FAIL p1]", results.toString());

		// paid: recorded, and the order is not asked for again
		results.clear();
		BXPay.PAID = true;
		assertEquals(EPayResultStatus.E_PAYING, EnjoyitPayActivity.checkPay(host, order("p1"), false, callback2));
		screen = openScreen();
		button(screen, "微派计费").performClick();
		assertTrue(status(screen).contains("计费成功"));
		button(screen, "关闭").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[result E_SUCCESS p1, finish E_SUCCESS p1]", results.toString());
		// A paid order is stored under its index in shared preferences, and checkPay then answers
		// E_HAVE_PAID for it without starting a screen.
		assertTrue(host.getSharedPreferences("dy.game.inform710", 0).getBoolean("p1", false));
		assertEquals(EPayResultStatus.E_HAVE_PAID, EnjoyitPayActivity.checkPay(host, order("p1"), false, callback2));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void checkNeedPaidFormsReportThroughTheirCallbacks() throws Exception {
		final List<String> old = new ArrayList<String>();
		IEnjoyitPayResultCallBack callback = new IEnjoyitPayResultCallBack() {
			public void resultCallBack(EPayResult result, String payIndex) {
				old.add(result + " " + payIndex);
			}
		};
		try {
			// An empty index is rejected with an exception and not with a status.
			EnjoyitPayActivity.checkNeedPaid(host, new PayOrderInform("", "x", 1f, null), callback);
			throw new AssertionError("invalid order accepted");
		} catch (Exception expected) {
		}

		// SGT has no SDK left: after pressing it, Cancel still closes the screen
		PayOrderInform sgt = order("p2");
		// The SGT channel appears once its goods name and introduction extras are set.
		sgt.spParamContainer.putExtra(PayOrderInform.ESpParamKey.SGT_GOODS_NAME_STR.name(), "全部关卡");
		sgt.spParamContainer.putExtra(PayOrderInform.ESpParamKey.SGT_INTRODUCE_STR.name(), "开启全部关卡");
		// checkNeedPaid returns true when it starts the screen, and the older callback gets one
		// call with an EPayResult and the index.
		assertTrue(EnjoyitPayActivity.checkNeedPaid(host, sgt, callback));
		EnjoyitPayActivity screen = openScreen();
		button(screen, "SGT计费").performClick();
		button(screen, "取消").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the cancel is recorded; pressing the SGT button reported nothing.
		assertEquals("[E_CANCEL p2]", old.toString());

		BXPay.PAID = true;
		assertTrue(EnjoyitPayActivity.checkNeedPaid2(host, order("p2"), callback2));
		screen = openScreen();
		button(screen, "查看详情").performClick();
		button(screen, "关闭").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[result E_SUCCESS p2, finish E_SUCCESS p2]", results.toString());
		// Once p2 is paid, checkNeedPaid2 returns false and opens nothing.
		assertFalse(EnjoyitPayActivity.checkNeedPaid2(host, order("p2"), callback2));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void initClearsAnOpenOrderAndNoMoreGamesWithoutProductList() throws Exception {
		// Adds a further channel for this test only.
		putMetadata("QPAY_APPID_NULL", "3000");
		putMetadata("QPAY_APPKEY_NULL", "k");
		assertEquals(EPayResultStatus.E_PAYING, EnjoyitPayActivity.checkPay(host, order("p3"), false, callback2));
		// Drops p3's intent, while p3 stays the open order.
		shadowOf(host).getNextStartedActivity();
		assertEquals(EPayResultStatus.E_PAYING, EnjoyitPayActivity.checkPay(host, order("p4"), false, callback2));
		// While p3 is open, a second order still answers E_PAYING but starts no screen.
		assertNull(shadowOf(host).getNextStartedActivity());

		// Calling init again clears the open order, and with this version name useNetMoreGame is
		// false.
		EnjoyitPayActivity.init(host, "dy_yy_xc_qpay_dy_1");
		assertFalse(EnjoyitPayActivity.useNetMoreGame());
		assertEquals(EPayResultStatus.E_PAYING, EnjoyitPayActivity.checkPay(host, order("p4"), false, callback2));
		// With PAID false this channel fails.
		button(openScreen(), "QPay计费").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EnjoyitPayActivity.exit(host);
		// Only the result arrived; the screen was never closed, so no finish was recorded before
		// exit.
		assertEquals("[result E_FAIL p4]", results.toString());
	}
}

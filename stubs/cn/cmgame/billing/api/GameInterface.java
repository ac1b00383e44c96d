// Stand-in for the China Mobile game billing SDK (cn.cmgame.billing.api.GameInterface): only the members the app calls.
// Billing answers unpaid; only a test may set PAID.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	private static final int BILLING_SUCCESS = 1;
	private static final int BILLING_CANCELLED = 3;

	/** Tests only: when true, doBilling answers paid. */
	public static boolean PAID = false;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getClass().getName());
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context ctx) {
		Log.i(TAG, "viewMoreGames " + ctx.getClass().getName());
	}

	public static void exit(Context ctx, final GameExitCallback callback) {
		new AlertDialog.Builder(ctx).setMessage("确定退出游戏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	/**
	 * This stub ignores ctx, useSms and isRepeated and shows no payment screen, unlike the SDK;
	 * the result is posted to the main thread's queue, not delivered inside the call.
	 */
	public static void doBilling(Context ctx, boolean useSms, boolean isRepeated,
			final String billingIndex, final String cpParam, final IPayCallback callback) {
		final int resultCode = PAID ? BILLING_SUCCESS : BILLING_CANCELLED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(resultCode, billingIndex, cpParam);
			}
		});
	}
}

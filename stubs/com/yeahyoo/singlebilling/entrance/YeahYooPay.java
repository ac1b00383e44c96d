// Stand-in for the YeahYoo billing SDK (com.yeahyoo.singlebilling.entrance.YeahYooPay): only the member the pay library calls.
// Payment answers cancelled (1); only a test may set PAID.
package com.yeahyoo.singlebilling.entrance;

import android.app.Activity;

import com.yeahyoo.singlebilling.callback.CallbackInterface;

public class YeahYooPay {

	private static final int STATUS_SUCCESS = 0;
	private static final int STATUS_CANCEL = 1;

	/** Tests only: when true, buy answers success (0). */
	public static boolean PAID = false;

	public static void buy(Activity activity, String priceInFen, String payCode, CallbackInterface callback) {
		callback.callback(PAID ? STATUS_SUCCESS : STATUS_CANCEL);
	}
}

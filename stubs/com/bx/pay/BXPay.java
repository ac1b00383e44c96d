// Stand-in for the WiiPay billing SDK (com.bx.pay.BXPay): only the members the pay library calls.
// Payment answers "cancel"; only a test may set PAID.
package com.bx.pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BXPay {

	/** Tests only: when true, pay answers "success". */
	public static boolean PAID = false;

	public interface PayCallback {
		void pay(Map<String, String> resultInfo);
	}

	public BXPay(Context ctx) {
	}

	public void pay(String payCode, PayCallback callback) {
		Map<String, String> resultInfo = new HashMap<String, String>();
		resultInfo.put("result", PAID ? "success" : "cancel");
		resultInfo.put("payCode", payCode);
		callback.pay(resultInfo);
	}
}

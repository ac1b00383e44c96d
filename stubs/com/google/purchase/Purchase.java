// Stand-in for the QPay purchase SDK (com.google.purchase.Purchase): only the members the pay library calls.
// An order answers failed; only a test may set PAID.
package com.google.purchase;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {

	private static final int ORDER_OK = 102;
	private static final int ORDER_FREQUENTLY = 261;
	private static final int ORDER_FAILED = 401;

	/** Tests only: when true, order answers paid. */
	public static boolean PAID = false;

	private static Purchase sInstance;

	private static final String TAG = "Purchase";

	private String mAppId;

	public static Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey) {
		mAppId = appId;
	}

	public void init(Context ctx, OnPurchaseListener listener) {
		Log.i(TAG, "init " + mAppId);
	}

	public void order(Context ctx, String payCode, OnPurchaseListener listener) {
		if (PAID) {
			HashMap<String, String> result = new HashMap<String, String>();
			result.put("Paycode", payCode);
			result.put("OrderId", mAppId + "-" + System.currentTimeMillis());
			listener.onBillingFinish(ORDER_OK, result);
		} else {
			listener.onBillingFinish(ORDER_FAILED, null);
		}
	}

	public void deinit(Context ctx, OnPurchaseListener listener) {
		Log.i(TAG, "deinit " + mAppId);
	}

	public static String getReason(int code) {
		switch (code) {
		case ORDER_FREQUENTLY:
			return "操作过于频繁";
		default:
			return "订购失败(" + code + ")";
		}
	}
}

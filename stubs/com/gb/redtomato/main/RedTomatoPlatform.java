// Stand-in for the RedTomato billing SDK (com.gb.redtomato.main.RedTomatoPlatform): only the member the pay library calls.
// Payment fails; only a test may set PAID.
package com.gb.redtomato.main;

import android.content.Context;

import com.gb.redtomato.interfaces.PayGoodsCallback;

public class RedTomatoPlatform {

	/** Tests only: when true, payGood answers success. */
	public static boolean PAID = false;

	public static void payGood(Context ctx, int money, PayGoodsCallback callback) {
		if (PAID) {
			callback.payGoodsSuccess(money);
		} else {
			callback.payGoodsFailed("cancel");
		}
	}
}

// Stand-in for the QPay purchase SDK's listener (com.google.purchase.OnPurchaseListener): the methods QPayListener implements.
package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);

	void onQueryFinish(int code, HashMap result);
}

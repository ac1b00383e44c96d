/*
 * Receives purchase callbacks from the com.google.purchase SDK and turns the billing outcome into
 * a message on EnjoyitPayActivity.mQPayHandler whose what is an EPayResultStatus ordinal. Only
 * onBillingFinish reports a result; the init and query callbacks just log, and the apply/download
 * hooks do nothing.
 */
package df.util.enjoyad.pay;

import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;

import df.util.android.LogUtil;

import java.util.HashMap;

class QPayListener implements OnPurchaseListener {

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(int status) {
		LogUtil.d(EnjoyitPayActivity.TAG, " onInitFinish, status code = " + status);
	}

	@Override
	public void onBillingFinish(int status, HashMap arg1) {

		LogUtil.d(EnjoyitPayActivity.TAG, " onBillingFinish, status code = " + status
				+ ", arg1 = " + ((arg1 == null)?"null":arg1.toString()));
		// This text goes to the log only; the handler message carries nothing but the status
		// ordinal.
		String result = "";
		
		// Statuses 102 and 104 both take the success branch.
		if (status == 102
				|| status == 104) {
			result += "订购结果：订购成功";
			if (arg1 != null) {
				// Each field is appended only when present and not blank; for example an OrderId
				// of "A1" with no other fields adds just ",Orderid:A1".
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 ： " + leftday;
				}

				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",Orderid:" + orderID;
				}

				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}

				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}

				String paymode = (String) arg1.get("Paymode");
				if (paymode != null && paymode.trim().length() != 0) {
					result += ",paymode:" + paymode;
				}
				
				LogUtil.i(EnjoyitPayActivity.TAG, "QPay onBillingFinish result = " + result);
				// The message what is the enum's ordinal, so the order of the EPayResultStatus
				// constants decides the number the handler receives.
				EnjoyitPayActivity.mQPayHandler.sendEmptyMessage(EPayResultStatus.E_SUCCESS.ordinal());
			}
		} else if (status == 261) {
			// Status 261 is reported on its own as E_FREQUENTLY; every other status falls to
			// E_FAIL, with Purchase.getReason supplying the logged text.
			result = "订购结果：" + Purchase.getReason(status);
			LogUtil.i(EnjoyitPayActivity.TAG, "QPay onBillingFinish = " + result);
			EnjoyitPayActivity.mQPayHandler.sendEmptyMessage(EPayResultStatus.E_FREQUENTLY.ordinal());
		} else {
			result = "订购结果：" + Purchase.getReason(status);
			LogUtil.i(EnjoyitPayActivity.TAG, "QPay onBillingFinish = " + result);
			EnjoyitPayActivity.mQPayHandler.sendEmptyMessage(EPayResultStatus.E_FAIL.ordinal());
		}
	}

	@Override
	public void onQueryFinish(int status, HashMap arg1) {
		LogUtil.d(EnjoyitPayActivity.TAG, "license finish, status code = " + status);
	}
}

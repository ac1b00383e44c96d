// Stand-in for the "more games" and pay-record service client (df.util.gamemore.GMManager), whose server is not
// in the code: only the members the pay library calls. It holds no product list and logs each pay record.
package df.util.gamemore;

import android.content.Context;
import android.util.Log;

public class GMManager {

	private static final String TAG = "GMManager";

	private static GMManager sInstance;

	private String mChannelVersionName;

	public static GMManager getInstance() {
		if (sInstance == null) {
			sInstance = new GMManager();
		}
		return sInstance;
	}

	public void init(Context ctx, String channelVersionName) {
		mChannelVersionName = channelVersionName;
		Log.i(TAG, "init " + channelVersionName);
	}

	/** No product list is held: there is no server to load one from. */
	public boolean getProductConfig() {
		return false;
	}

	public void getProductList(Context ctx) {
		Log.i(TAG, "getProductList: no products");
	}

	public void postSmsPayRecord(float paidAmount, String desp, String exp) {
		record("pay", paidAmount, desp + " " + exp);
	}

	public void postSmsPaySuccessRecord(float paidAmount, String desp) {
		record("success", paidAmount, desp);
	}

	public void postSmsPayCancleRecord(float paidAmount, String desp) {
		record("cancel", paidAmount, desp);
	}

	public void postSmsPayFailureRecord(float paidAmount, String desp) {
		record("failure", paidAmount, desp);
	}

	private void record(String kind, float paidAmount, String desp) {
		Log.i(TAG, mChannelVersionName + " " + kind + " " + paidAmount + " " + desp);
	}
}

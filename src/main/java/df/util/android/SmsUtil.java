/*
 * Holds the callback type for SMS send status: sending, sent or failure.
 */
package df.util.android;

public class SmsUtil {

	/**
	 * 短信发送状态的监听
	 */
	public interface OnSmsStatusChangeListener {

		enum STATUS {
			sending,
			sent,
			failure,
		}

		void onSmsStatusChanged(STATUS status);
	}
}

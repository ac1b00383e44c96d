/*
 * A callback that reports success, failure or cancel, together with a payIndex string.
 */
package df.util.enjoyad.pay;

/**
 * 计费结果回调接口，计费界面关闭时调用
 */
public interface IEnjoyitPayResultCallBack {

	public enum EPayResult {
		E_SUCCESS,
		E_FAIL,
		E_CANCEL,
	}

	void resultCallBack(EPayResult result, String payIndex);
}

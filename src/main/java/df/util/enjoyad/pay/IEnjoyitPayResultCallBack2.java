package df.util.enjoyad.pay;

/**
 * 计费结果回调接口
 */
public interface IEnjoyitPayResultCallBack2 {

	/**
	 * 计费界面关闭时的最终结果
	 */
	void onPayFinish(EPayResultStatus status, String payIndex);

	/**
	 * 每次计费出结果时调用，计费界面仍然打开
	 */
	void onPayResultCallback(EPayResultStatus status, String payIndex);
}

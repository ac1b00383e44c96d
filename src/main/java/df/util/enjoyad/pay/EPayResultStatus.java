package df.util.enjoyad.pay;

/**
 * 计费订单的状态
 */
public enum EPayResultStatus {
	E_INIT,			// 订单已建，尚未计费
	E_PAYING,		// 计费界面已打开
	E_SDK_PAYING,	// 计费SDK正在计费
	E_SUCCESS,
	E_FAIL,
	E_CANCEL,
	E_FREQUENTLY,	// 计费太频繁
	E_HAVE_PAID,	// 已经计过费
	E_PARAM_ERROR,	// 参数错误
}

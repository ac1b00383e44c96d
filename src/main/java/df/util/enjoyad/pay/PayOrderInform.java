/*
 * Holds one billing point's number, prompt text and price, plus an optional Intent of per-SDK
 * extras, and decides which payment SDKs can be used for it. Extras are read by ESpParamKey name
 * through the protected getters, while app-wide settings come from manifest metadata via
 * ManifestUtil. Each isXxxEnable check either accepts a matching ENJOYIT_PAY_TOKEN metadata value
 * outright or requires its own keys to be non-empty. getPaySdkCount adds those checks together.
 * Both constructors start the result status at E_INIT.
 */
package df.util.enjoyad.pay;

import android.content.Context;
import android.content.Intent;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;
import df.util.type.StringUtil;

/**
 * 定义，订单的信息描述
 * 
 */
public class PayOrderInform {
	
	private final static String TAG = Util.toTAG(PayOrderInform.class);
	
	public enum EScreenType {
		e_full,
		e_dlg_not_full,		
	}

	public enum ESpParamKey {
		ENJOYIT_PAY_TOKEN,
		SGT_GOODS_NAME_STR,			// sgt参数
		SGT_INTRODUCE_STR,
		WPAY_APP_CODE_STR,			// wpay参数
		WPAY_CHANNEL_CODE_STR,
		WIIPAY_APP_ID,
		WIIPAY_CHANNEL_CODE,		// 掌付渠道号
		WPAY_PAY_CODE_STR,
		APPJOY_APPKEY_NULL,			// appjoy参数
		APPJOY_CHANNEL_NULL,
		APPJOY_SECRET_KEY_NULL,
		APPJOY_PRODUCT_NAME_STR,
		APPJOY_FEE_TYPE_INT,
		QPAY_APPID_NULL,			// qpay 参数
		QPAY_APPKEY_NULL,
		QPAY_LEASE_PAYCODE,
		HONGFANQIE_APPID_NULL,
		HAONGFANQIE_APPKEY_NULL,
	}
	
	public enum EEnjoyitPayToken {
		sgt,
		wiipay,
		yiwa,
		yiwapush,
		appjoy,
		qpay,
		hongfanqie,
	}
	
	/**
	 * Joins the five parts with underscores after a "dy" prefix; for example ("a","b","c","d","3")
	 * gives "dy_a_b_c_d_3", and a null part is appended as "null".
	 */
	public static final String getChannelVersionName(String yyName, String gameName, String payName, String dyName, String dyVersionCode) {
		return "dy_" + yyName + "_" + gameName + "_" + payName + "_" + dyName + "_" + dyVersionCode;
	}
	
	
	protected String mPayIndex; // 计费点编号
	protected String mPayIntroduce; // 计费点提示语
	protected float mPayValue; // 计费点金额
	/**
	 * Source of the per-SDK extras; when it is null every getter below returns its default.
	 */
	protected Intent spParamContainer = null;
	/**
	 * Stays the dialog-style value unless the five-argument constructor overrides it.
	 */
	protected EScreenType e_screen_type = EScreenType.e_dlg_not_full;
	
	protected EPayResultStatus eResult;
	
	// 初始化计费点的所有参数
	// 1.string参数: 规范为 计费点+参数
	public PayOrderInform(String dyIndex, String dyIntroduce, float dyPrice, Intent sp_param) {
		mPayIndex = dyIndex;
		mPayIntroduce = dyIntroduce;
		mPayValue = dyPrice;
		spParamContainer = sp_param;
				
		eResult = EPayResultStatus.E_INIT;
	}
	
	// screen_type
	public PayOrderInform(String dyIndex, String dyIntroduce, float dyPrice, Intent sp_param, EScreenType screen_type) {
		mPayIndex = dyIndex;
		mPayIntroduce = dyIntroduce;
		mPayValue = dyPrice;
		spParamContainer = sp_param;
				
		eResult = EPayResultStatus.E_INIT;
		e_screen_type = screen_type;
	}
	
    /**
     * Looks up the extra whose key is the enum constant's name; returns null when there is no
     * Intent or no such extra.
     */
    protected final String getStringValue(ESpParamKey key) {
		String val = null;
		if (null != spParamContainer) {
			val = spParamContainer.getStringExtra(key.name());
		}
		return val;
	}

    protected final double getDoubleValue(ESpParamKey key) {
		double val = 0.0;
		if (null != spParamContainer) {
			val = spParamContainer.getDoubleExtra(key.name(), 0.0);
		}
		return val;
	}

	/**
	 * Returns 0 both when the extra is absent and when no Intent is set, so a caller cannot tell a
	 * missing value from a real 0.
	 */
	protected final int getIntValue(ESpParamKey key) {
		int val = 0;
		if (null != spParamContainer) {
			val = spParamContainer.getIntExtra(key.name(), 0);
		}
		return val;
	}
	
	/**
	 * Missing metadata reads as an empty string; the comparison ignores case, so a token of
	 * "WiiPay" matches wiipay.
	 */
	private static boolean isPayToken(Context ctx, EEnjoyitPayToken wantToken) {
		String token = ManifestUtil.getMetadata(ctx, ESpParamKey.ENJOYIT_PAY_TOKEN.name(), "");
		return StringUtil.equalsIgnoreCase(token, wantToken.name());
	}
	
	// dy计费点是否有效
	protected boolean isDyEnable() {
		// Valid only when both strings are non-empty and the price is strictly positive; a price
		// of 0 disables it.
		return !StringUtil.empty(mPayIndex) 
				&& !StringUtil.empty(mPayIntroduce) 
				&& mPayValue > 0.0f;
	}
	
	// 掌中通是否有效
	protected boolean isSgtEnable() {
		String goodsName = getStringValue(ESpParamKey.SGT_GOODS_NAME_STR);
		String introduce = getStringValue(ESpParamKey.SGT_INTRODUCE_STR);
		
		// Name and introduction come from the extras, but the price is the order's own value, not
		// an extra.
		return !StringUtil.empty(goodsName) 
				&& !StringUtil.empty(introduce) 
				&& mPayValue > 0.0f;		
	}
	
	// 掌付是否是有效的
	protected boolean isWpayEnable(Context ctx) {
		// A matching token short-circuits the check, so no metadata or pay code is needed in that
		// case.
		if (isPayToken(ctx, EEnjoyitPayToken.wiipay)) {
			return true; // 配置的就是掌付
		}
		
		String wiipayAppId = ManifestUtil.getMetadata(ctx, ESpParamKey.WIIPAY_APP_ID.name(), "");
		String wiipayChannelId = ManifestUtil.getMetadata(ctx, ESpParamKey.WIIPAY_CHANNEL_CODE.name(), "");
		
		String wpayparamPayCode = getStringValue(ESpParamKey.WPAY_PAY_CODE_STR);
		
		// Otherwise all three must be non-empty: app id and channel from metadata, pay code from
		// the extras.
		return !StringUtil.empty(wiipayAppId) && !StringUtil.empty(wiipayChannelId) && !StringUtil.empty(wpayparamPayCode);
	}

	// 一娃: 有个前提是，当前是以一娃为Token，那么一定有一娃
	protected static boolean isYiwaEnable(Context ctx) {
		// True for either token, so a yiwapush token also counts as yiwa here.
		return isPayToken(ctx, EEnjoyitPayToken.yiwa) || isPayToken(ctx, EEnjoyitPayToken.yiwapush);
	}
	protected static boolean isYiwaPushEnable(Context ctx) {
		return isPayToken(ctx, EEnjoyitPayToken.yiwapush);
	}
	
	// appjoy计费
	protected boolean isAppjoyEnable(Context ctx) {
		if (isPayToken(ctx, EEnjoyitPayToken.appjoy)) {
			return true;
		}
		
		String appKey = ManifestUtil.getMetadata(ctx, ESpParamKey.APPJOY_APPKEY_NULL.name(), "");
		String channelId = ManifestUtil.getMetadata(ctx, ESpParamKey.APPJOY_CHANNEL_NULL.name(), "");
		String secretKey = ManifestUtil.getMetadata(ctx, ESpParamKey.APPJOY_SECRET_KEY_NULL.name(), "");
		String productName = getStringValue(ESpParamKey.APPJOY_PRODUCT_NAME_STR);
		// A missing fee type reads as 0, which falls inside the accepted 0 to 4 range, so only an
		// explicit out-of-range value fails that test.
		int feetype = getIntValue(ESpParamKey.APPJOY_FEE_TYPE_INT);
		
		return !StringUtil.empty(appKey) && !StringUtil.empty(channelId)
				&& (0 == feetype   // 有效值0~4
						|| 1 == feetype
						|| 2 == feetype
						|| 3 == feetype
						|| 4 == feetype)
				&& !StringUtil.empty(secretKey)
				&& !StringUtil.empty(productName);
	}
	
	// qpay计费
	protected static boolean isQPayEnable(Context ctx) {
		if (isPayToken(ctx, EEnjoyitPayToken.qpay)) {
			return true;
		}
		
		// Static because, unlike the appjoy and wpay checks, it reads only metadata and no order
		// fields; both values must be non-empty.
		String appId = ManifestUtil.getMetadata(ctx, ESpParamKey.QPAY_APPID_NULL.name(), "");
		String appKey = ManifestUtil.getMetadata(ctx, ESpParamKey.QPAY_APPKEY_NULL.name(), "");
		
		return !StringUtil.empty(appId) && !StringUtil.empty(appKey);
	}
	
	// hongfanqie计费
	protected static boolean isHongfanqieEnable(Context ctx) {
		if (isPayToken(ctx, EEnjoyitPayToken.hongfanqie)) { 
			return true;
		}
		
		String appId = ManifestUtil.getMetadata(ctx, ESpParamKey.HONGFANQIE_APPID_NULL.name(), "");
		String appKey = ManifestUtil.getMetadata(ctx, ESpParamKey.HAONGFANQIE_APPKEY_NULL.name(), "");
		// Logs the app id but only whether the key is set.
		LogUtil.i(TAG, "haitag isHongfanqieEnable appID " + appId + ", appkey set " + !StringUtil.empty(appKey));
		return !StringUtil.empty(appId) && !StringUtil.empty(appKey);
	}
		
	/**
	 * Each enabled SDK adds one; the wpay rule below means the yiwa token plus full wiipay
	 * settings contribute 1 in total, not 2.
	 */
	protected final int getPaySdkCount(Context ctx) {
		int count_pay_sdk = 0; // 计费集合的元素
		
		if (isSgtEnable()) {
			count_pay_sdk += 1;
		}
		if (isYiwaEnable(ctx)) {
			count_pay_sdk += 1;
		}
		// isYiwaEnable is queried again here, so wpay is counted only when neither yiwa token is
		// configured.
		if (isWpayEnable(ctx) && !isYiwaEnable(ctx)) { // 当使用一娃的时候，掌付是无效的
			count_pay_sdk += 1;
		}
		if (isAppjoyEnable(ctx)) {
			count_pay_sdk += 1;
		}
		if (isQPayEnable(ctx)) {
			count_pay_sdk += 1;
		}						
		if (isHongfanqieEnable(ctx)) {
			count_pay_sdk += 1;
		}	
		
		return count_pay_sdk;
	}
}

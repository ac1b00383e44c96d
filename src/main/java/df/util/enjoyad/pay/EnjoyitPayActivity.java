/*
 * Shows a payment screen as an Activity and passes its results back to the game. A static entry
 * point such as checkPay stores the order and result callback in static fields, then starts the
 * Activity; onCreate builds one button for each enabled SDK channel plus a cancel button. Results
 * from the SDK callbacks, from mQPayHandler and from onActivityResult all go through payResult,
 * which updates the status text, saves a paid record on success that later calls read to refuse a
 * repeat payment, and calls onPayResultCallback. Closing by the cancel button, back or a volume
 * key goes through closePayAct, which posts to the static handler; the handler finishes the
 * Activity, resets the order to E_INIT and delivers the final result. init must run at startup to
 * set up GMManager and, when enabled, YeahYoo and QPay; the exit methods switch the more-games
 * feature off, and exit(Context) also deinitialises QPay.
 */
package df.util.enjoyad.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.PushAd;
import com.bx.pay.BXPay;
import com.gb.redtomato.interfaces.PayGoodsCallback;
import com.gb.redtomato.main.RedTomatoPlatform;
import com.google.purchase.Purchase;
import com.yeahyoo.singlebilling.callback.CallbackInterface;
import com.yeahyoo.singlebilling.entrance.YeahYooInit;
import com.yeahyoo.singlebilling.entrance.YeahYooPay;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;
import df.util.android.PreferenceUtil;
import df.util.enjoyad.universal.EnjoyitUniversalMenu;
import df.util.gamemore.GMManager;
import df.util.type.StringUtil;

import java.util.Map;

/**
 * 提供计费服务和游戏更多服务。
 * 
 * @see #init(Context, String) 应用开机时就初始化。
 * @see #exit()  应用退出时调用
 * @see #checkPay(Activity, PayOrderInform, boolean, IEnjoyitPayResultCallBack2) 在游戏中需要计费的地方调用，调用此函数
 * @see #useNetMoreGame() 展示游戏更多。可用于点击“游戏更多按钮”时，或者游戏退出时
 */


public class EnjoyitPayActivity extends Activity {

	/**
	 * TAG值。
	 */
	public static final String TAG = Util.toTAG(EnjoyitPayActivity.class);

	private static final boolean IS_TEST = false;

	/**
	 * 自助更多
	 */
	@SuppressWarnings("unused")
	private static final boolean DELETE_APPJOY = true;

	/**
	 * 已计费记录的存储文件
	 */
	private static final String KEY_PAY_FILE = "dy.game.inform710";

	// ////////////////////////////////////

	/**
	 * 使用　游戏更多
	 */
	private static boolean mMoreEnable = false;
	/**
	 * Context passed to init; useNetMoreGame opens the product list with it and exit(Context)
	 * hands it to QPay deinit.
	 */
	private static Context mMoreCtx = null;

	/**
	 * 渠道版本号
	 */
	private static String mChannelVersionName = "";

	/**
	 * 计费结果回调接口
	 */
	private static Object mIPayResultCallBack = null;

	/**
	 * 当前计费订单信息
	 */
	private static PayOrderInform mPayOrderInform = null;

	/**
	 * QPay应用平台
	 */
	public static Purchase mQPayPurchase = null;

	/**
	 * Built anew by each qpayFunction call; it is static so code outside that method can post QPay
	 * results to it.
	 */
	protected static Handler mQPayHandler = null;

	/**
	 * Replaced by initHandler on every onCreate; closePayAct posts the close messages here, so it
	 * must exist before any button or key can close the screen.
	 */
	private static Handler mHand = null;
	
	
	/**
	 * Eight spaces put in front of each status message in payResult to indent its first line.
	 */
	private static final String STR_TAB = "        ";

	/**
	 * 弹出的 显示计费进度的提示框
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * 支付类型：短信
	 */
	private final String mPayType = "短信";
	
	/**
	 * Close messages for mHand; they only need to differ from each other, and closePayAct picks
	 * one from the order state.
	 */
	private static final int MSG_PAY_SUCCESS = 0x099;
	private static final int MSG_PAY_FAIL = MSG_PAY_SUCCESS + 1;
	private static final int MSG_PAY_CANCEL = MSG_PAY_SUCCESS + 2;

	/**
	 * Request code that onActivityResult treats as an Sgt payment result; any other request code
	 * is reported as an error.
	 */
	private static final int MSG_SGT_BUY = 99 + 193;

	/////////////////////////按钮////////////
	private TextView mStatusText = null;

	/**
	 * Each pay button stays null when its channel is disabled; payResult checks for null before
	 * hiding them.
	 */
	private Button mSgtPayBtn = null;

	private Button mWpayBtn = null;

	private Button mYiwaBtn = null;

	private Button mAppjoyBtn = null;

	private Button mQPayBtn = null;

	private Button mHongfanqieBtn = null;
	
	private Button mCancelBtn = null;

	public EnjoyitPayActivity() {
		super();
	}

	/**
	 * Builds the whole screen in code: a ScrollView holding a RelativeLayout, with the order
	 * introduction on top, then a button for each enabled channel, then the cancel button. With
	 * exactly one channel the pay button and cancel button share a row; with more, every button is
	 * full width and stacked. The Activity can only be launched after mPayOrderInform is set,
	 * because its introduction is read here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// View IDs are handed out in sequence so each stacked button can be placed BELOW the view
		// created just before it: the ScrollView gets 125, the RelativeLayout 126, the status text
		// 127, and the first pay button 128.
		int tId = 124;
		int bgColor = 0xffffffff;
		int textColor = 0xff000000;
		float textSize = 20;
		int padding;
		String text;
		Typeface typeface = Typeface.DEFAULT;

		FrameLayout.LayoutParams fParams = null;
		FrameLayout.LayoutParams rParams = null;

		RelativeLayout.LayoutParams rTextParams = null;
		RelativeLayout.LayoutParams rBtnParams = null;

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = getWindowManager();
		Display d = manager.getDefaultDisplay();
		d.getMetrics(dm);

		// Window features must be requested before setContentView at the end of this method, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		fParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		fParams.setMargins(35, 10, 35, 10);
		ScrollView frameLayout = new ScrollView(this);// SCrollView
		tId += 1;
		frameLayout.setId(tId);
		frameLayout.setBackgroundColor(0x00000000);
		frameLayout.setVerticalScrollBarEnabled(true);
		frameLayout.setScrollbarFadingEnabled(false);
		frameLayout.setLayoutParams(fParams);

		rParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		tId += 1;
		relativeLayout.setId(tId);
		relativeLayout.setBackgroundColor(Color.rgb(32, 32, 32));
		relativeLayout.setPadding(5, 20, 5, 5);
		frameLayout.addView(relativeLayout, rParams);// 显示

		padding = 0;
		rTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rTextParams.addRule(RelativeLayout.ALIGN_TOP);
		rTextParams.setMargins(0, 0, 0, 30);
		mStatusText = new TextView(this);
		tId += 1;
		mStatusText.setId(tId);
		mStatusText.setGravity(Gravity.LEFT);
		mStatusText.setText("测试一下");
		mStatusText.setTextColor(0xff000000);
		mStatusText.setTextSize(20);
		mStatusText.setPadding(padding, padding, padding, padding);
		// The introduction replaces the placeholder set above, trimmed so that leading or trailing
		// blank lines do not push the buttons down.
		mStatusText.setText(mPayOrderInform.mPayIntroduce.trim());
		mStatusText.setBackgroundColor(0x00000000);
		mStatusText.setTextColor(0xffffffff);
		mStatusText.setGravity(Gravity.CENTER);
		relativeLayout.addView(mStatusText, rTextParams);

		bgColor = 0xffffffff;
		textColor = 0xff000000;
		textSize = 20;
		text = "确定";
		typeface = Typeface.DEFAULT;

		if (mPayOrderInform.isSgtEnable()) {
			// With only one channel the pay button wraps its text and sits at the bottom left,
			// leaving the bottom right for the cancel button.
			if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有3xt.
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 0);
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底部
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 左边
				rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
			} else {
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 5);
				// tId still holds the ID of the last view added, so when this is the first pay
				// button it is 127 and the button goes right under the status text.
				rBtnParams.addRule(RelativeLayout.BELOW, tId);
				text = "SGT计费";
			}
			mSgtPayBtn = new Button(this);
			tId += 1;
			mSgtPayBtn.setId(tId);
			mSgtPayBtn.setText(text);
			mSgtPayBtn.setTextSize(textSize);
			mSgtPayBtn.setTypeface(typeface);
			mSgtPayBtn.setTextColor(textColor);
			mSgtPayBtn.setBackgroundColor(bgColor);
			mSgtPayBtn.setPadding(20, 1, 20, 1);
			mSgtPayBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (EPayResultStatus.E_SDK_PAYING != mPayOrderInform.eResult) {
						mPayOrderInform.eResult = EPayResultStatus.E_SDK_PAYING;
					}
				}

			});
			relativeLayout.addView(mSgtPayBtn, rBtnParams);
		}

		// Each channel block below follows the same layout pattern as the Sgt block; only its
		// label and click action differ.
		if (mPayOrderInform.isWpayEnable(this)) {
			if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有微派.
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 0);
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底部
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 左边
				rBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM);
				rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
				text = "查看详情";
			} else {
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 5);
				rBtnParams.addRule(RelativeLayout.BELOW, tId);
				text = "微派计费";
			}
			mWpayBtn = new Button(this);
			tId += 1;
			mWpayBtn.setId(tId);
			mWpayBtn.setText(text);
			mWpayBtn.setTextSize(textSize);
			mWpayBtn.setTypeface(typeface);
			mWpayBtn.setTextColor(textColor);
			mWpayBtn.setBackgroundColor(bgColor);
			mWpayBtn.setPadding(20, 1, 20, 1);
			final Context activity = this;
			mWpayBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The E_SDK_PAYING guard ignores repeat taps while an SDK payment is running;
					// payResult sets another status when the SDK answers, which makes the button
					// work again.
					if (EPayResultStatus.E_SDK_PAYING != mPayOrderInform.eResult) {
						mPayOrderInform.eResult = EPayResultStatus.E_SDK_PAYING;
						wpayFunction(activity);
					}
				}

			});
			relativeLayout.addView(mWpayBtn, rBtnParams);
		}

		if (PayOrderInform.isYiwaEnable(this)) {
			if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有易蛙.
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 0);
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底部
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 左边
				rBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM);
				rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
				text = "查看详情";
			} else {
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 5);
				rBtnParams.addRule(RelativeLayout.BELOW, tId);
				text = "易蛙计费";
			}
			mYiwaBtn = new Button(this);
			tId += 1;
			mYiwaBtn.setId(tId);
			mYiwaBtn.setText(text);
			mYiwaBtn.setTextSize(textSize);
			mYiwaBtn.setTypeface(typeface);
			mYiwaBtn.setTextColor(textColor);
			mYiwaBtn.setBackgroundColor(bgColor);
			mYiwaBtn.setPadding(20, 1, 20, 1);
			final Context activity = this;
			mYiwaBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (EPayResultStatus.E_SDK_PAYING != mPayOrderInform.eResult) {
						mPayOrderInform.eResult = EPayResultStatus.E_SDK_PAYING;
						yiwaFunction(activity);
					}
				}

			});
			relativeLayout.addView(mYiwaBtn, rBtnParams);
		}

		if (mPayOrderInform.isAppjoyEnable(this)) {
			if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有 AppJoy.
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 0);
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底部
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 左边
				rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
			} else {
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 5);
				rBtnParams.addRule(RelativeLayout.BELOW, tId);
				text = "appjoy计费";
			}
			mAppjoyBtn = new Button(this);
			tId += 1;
			mAppjoyBtn.setId(tId);
			mAppjoyBtn.setText(text);
			mAppjoyBtn.setTextSize(textSize);
			mAppjoyBtn.setTypeface(typeface);
			mAppjoyBtn.setTextColor(textColor);
			mAppjoyBtn.setBackgroundColor(bgColor);
			mAppjoyBtn.setPadding(20, 1, 20, 1);
			final Context activity = this;
			mAppjoyBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (EPayResultStatus.E_SDK_PAYING != mPayOrderInform.eResult) {
						mPayOrderInform.eResult = EPayResultStatus.E_SDK_PAYING;
						appjoyPayFunction(activity);
					}
				}

			});
			relativeLayout.addView(mAppjoyBtn, rBtnParams);
		}

		if (PayOrderInform.isQPayEnable(this)) {
			if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有 QPay.
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 0);
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底部
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 左边
				rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
			} else {
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 5);
				rBtnParams.addRule(RelativeLayout.BELOW, tId);
				text = "QPay计费";
			}
			mQPayBtn = new Button(this);
			tId += 1;
			mQPayBtn.setId(tId);
			mQPayBtn.setText(text);
			mQPayBtn.setTextSize(textSize);
			mQPayBtn.setTypeface(typeface);
			mQPayBtn.setTextColor(textColor);
			mQPayBtn.setBackgroundColor(bgColor);
			mQPayBtn.setPadding(20, 1, 20, 1);
			final Context activity = this;
			mQPayBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (EPayResultStatus.E_SDK_PAYING != mPayOrderInform.eResult) {
						mPayOrderInform.eResult = EPayResultStatus.E_SDK_PAYING;
						qpayFunction(activity);
					}
				}

			});
			relativeLayout.addView(mQPayBtn, rBtnParams);
		}
		
		if (PayOrderInform.isHongfanqieEnable(this)) {
			if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有红番茄.
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 0);
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 底部
				rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 左边
				rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
			} else {
				rBtnParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rBtnParams.setMargins(0, 0, 0, 5);
				rBtnParams.addRule(RelativeLayout.BELOW, tId);
				text = "红番茄计费";
			}
			mHongfanqieBtn = new Button(this);
			tId += 1;
			mHongfanqieBtn.setId(tId);
			mHongfanqieBtn.setText(text);
			mHongfanqieBtn.setTextSize(textSize);
			mHongfanqieBtn.setTypeface(typeface);
			mHongfanqieBtn.setTextColor(textColor);
			mHongfanqieBtn.setBackgroundColor(bgColor);
			mHongfanqieBtn.setPadding(20, 1, 20, 1);
			final Context activity = this;
			mHongfanqieBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (EPayResultStatus.E_SDK_PAYING != mPayOrderInform.eResult) {
						mPayOrderInform.eResult = EPayResultStatus.E_SDK_PAYING;
						hongfanqieFunction(activity);
					}
				}

			});
			relativeLayout.addView(mHongfanqieBtn, rBtnParams);
		}

		////////// cancel ///////////////////////////////
		bgColor = 0xffffffff;
		textColor = 0xff000000;
		textSize = 20;
		text = "取消";
		typeface = Typeface.DEFAULT;
		// Single-channel case: ALIGN_PARENT_RIGHT puts cancel at the bottom right, opposite the
		// lone pay button; otherwise it is the last full-width button, below the view whose ID tId
		// holds.
		if (1 == mPayOrderInform.getPaySdkCount(this)) {// 只有一种计费方式.
			rBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);// 底部
			rBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);// 右边
			rBtnParams.addRule(RelativeLayout.BELOW, mStatusText.getId());
		} else {
			rBtnParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rBtnParams.setMargins(0, 0, 0, 5);
			rBtnParams.addRule(RelativeLayout.BELOW, tId);
		}
		mCancelBtn = new Button(this);
		tId += 1;
		mCancelBtn.setId(tId);
		mCancelBtn.setText(text);
		mCancelBtn.setTextSize(textSize);
		mCancelBtn.setTypeface(typeface);
		mCancelBtn.setTextColor(textColor);
		mCancelBtn.setBackgroundColor(bgColor);
		mCancelBtn.setPadding(20, 1, 20, 1);
		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel does not call finish itself; closePayAct picks the result to report from
				// the order state and the handler closes the screen.
				closePayAct();
			}
		});

		relativeLayout.addView(mCancelBtn, rBtnParams);
		/////////////////////////////////////////
		setContentView(frameLayout);
		
		// Must come last in onCreate: mHand is created here, and closePayAct needs it as soon as
		// the user can press a button or key.
		initHandler();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		LogUtil.i(TAG, "onStart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume()");
		if (mPayOrderInform.isAppjoyEnable(this)) {
			String appkey = (String) ManifestUtil.getMetadata(this,
					PayOrderInform.ESpParamKey.APPJOY_APPKEY_NULL.name(),
					"");
			String channel = (String) ManifestUtil.getMetadata(this,
					PayOrderInform.ESpParamKey.APPJOY_CHANNEL_NULL.name(),
					"");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		LogUtil.i(TAG, "onPause()");
	}

	/**
	 * Back and both volume keys close the screen through closePayAct and return true so the system
	 * does not act on them; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_BACK: {
			closePayAct();
			return true;
		}
		default: {

		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtil.i(TAG, "onDestroy() ");

		if (mPayOrderInform.isAppjoyEnable(this)) {
		}
	}

	/**
	 * For the Sgt request code, resultCode -1 is Android's RESULT_OK and 0 is RESULT_CANCELED; any
	 * other code is a failure. Each is routed through payResult like the SDK callbacks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * SGT 计费结果
		 */
		switch (requestCode) {
		case MSG_SGT_BUY: {
			if (-1 == resultCode) {
				payResult(EPayResultStatus.E_SUCCESS, "支付宝");
			} else if (0 == resultCode) {
				payResult(EPayResultStatus.E_CANCEL, "支付宝");
			} else {
				payResult(EPayResultStatus.E_FAIL, "支付宝");
			}
		}
			break;
		// A result for any other request code does not change the order state and shows a short
		// error toast.
		default: {
			Toast.makeText(this, "计费错误，不是从计费控件返回",
					Toast.LENGTH_SHORT).show();
		}
			break;
		}
	}

	/////////////////////////////////
	//
	/////////////////////////////////
	
	/**
	 * will enter in onCreate
	 */
	private void initHandler() {
		// Runs on the thread that created it in onCreate. Each close message first resets the
		// order to E_INIT, then finishes the Activity, then sends the final result: resultCallBack
		// for the older callback type, or onPayFinish for IEnjoyitPayResultCallBack2.
		mHand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Without this reset checkPay would keep returning the old status and refuse to
				// start a new order.
				mPayOrderInform.eResult = EPayResultStatus.E_INIT; // 计费界面关闭，可以再次计费
				switch (msg.what) {
				case MSG_PAY_SUCCESS: {
					finish();
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack) {
						((IEnjoyitPayResultCallBack) mIPayResultCallBack)
								.resultCallBack(
										IEnjoyitPayResultCallBack.EPayResult.E_SUCCESS,
										mPayOrderInform.mPayIndex);
					} else if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayFinish(EPayResultStatus.E_SUCCESS,
										mPayOrderInform.mPayIndex);
					}
				}
					break;
				case MSG_PAY_FAIL: {
					finish();
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack) {
						((IEnjoyitPayResultCallBack) mIPayResultCallBack)
								.resultCallBack(
										IEnjoyitPayResultCallBack.EPayResult.E_FAIL,
										mPayOrderInform.mPayIndex);
					} else if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayFinish(EPayResultStatus.E_FAIL,
										mPayOrderInform.mPayIndex);
					}
				}
					break;
				case MSG_PAY_CANCEL: {
					finish();
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack) {
						((IEnjoyitPayResultCallBack) mIPayResultCallBack)
								.resultCallBack(
										IEnjoyitPayResultCallBack.EPayResult.E_CANCEL,
										mPayOrderInform.mPayIndex);
					} else if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayFinish(EPayResultStatus.E_CANCEL,
										mPayOrderInform.mPayIndex);
					}
				}
					break;
				default: {
					/**
					 * do nothing
					 */
				}
				}
			}

		};
	}
	
	
	
	/////////////////////////////////
	//
	/////////////////////////////////
	/**
	 * 初始化游戏更多、易蛙和 QPay
	 * @param ctx
	 * @param channelVersionName
	 */
	public static final void init(Context ctx, String channelVersionName) {
		// Clears any order left from a previous session, so checkPay's in-progress check starts
		// from nothing.
		mPayOrderInform = null;
		mChannelVersionName = channelVersionName;

		/**
		 * 游戏更多初始化
		 */
		try {
			// A GMManager failure is only logged; mMoreEnable is still set to true below, so
			// useNetMoreGame then depends on getProductConfig.
			GMManager.getInstance().init(ctx, channelVersionName);
		} catch (Exception e) {
			LogUtil.e(TAG, "init " + mChannelVersionName, e);
		}
		
		mMoreEnable = true;
		mMoreCtx = ctx;

		/**
		 * 易蛙初始化
		 */
		if (PayOrderInform.isYiwaEnable(ctx)) {
			YeahYooInit mYeahYooInit = new YeahYooInit();
			mYeahYooInit.initEnvironment(ctx);

			if (PayOrderInform.isYiwaPushEnable(ctx)) {
				try {
					// PushAd.init needs an Activity, so ctx must be one here; a failed cast is
					// caught by the Throwable handler and only logged.
					PushAd.init((Activity) ctx);
				} catch (Throwable e) {
					LogUtil.e(TAG, "failure", e);
				}
			}
		}

		/**
		 * qpay 虚拟支付
		 */
		if (PayOrderInform.isQPayEnable(ctx)) {
			try {
				// Reads the QPay app id and key from manifest metadata named by the ESpParamKey
				// constants, then registers a QPayListener; any exception is logged and leaves
				// mQPayPurchase as set so far.
				mQPayPurchase = Purchase.getInstance();
				String appid = (String) ManifestUtil.getMetadata(ctx,
						PayOrderInform.ESpParamKey.QPAY_APPID_NULL.name(), "");
				String appkey = (String) ManifestUtil.getMetadata(ctx,
						PayOrderInform.ESpParamKey.QPAY_APPKEY_NULL.name(), "");
				mQPayPurchase.setAppInfo(appid, appkey);
				mQPayPurchase.init(ctx, new QPayListener());
			} catch (Exception e) {
				LogUtil.e(TAG, "onCreate failure", e);
			}
		}

	}

	/**
	 * 关闭游戏更多，注销 QPay
	 * @param ctx
	 */
	public static void exit(final Context ctx) {
		// Only clears the more-games flag; GMManager itself is not shut down here.
		if (mMoreEnable) {
			mMoreEnable = false;
		}

		// ctx only decides whether QPay is enabled; deinit receives the context stored by init.
		// Exceptions here, including those when init never ran, are logged.
		if (PayOrderInform.isQPayEnable(ctx)) {
			try {
				mQPayPurchase.deinit(mMoreCtx, new QPayListener());
			} catch (Exception e) {
				LogUtil.e(TAG, "", e);
			}
		}
	}

	/**
	 * 关闭游戏更多
	 */
	public static final void exit() {
		if (mMoreEnable) {
			mMoreEnable = false;
		}
	}

	/**
	 * 游戏更多，展示有更多的游戏
	 * @return
	 */
	public static final boolean useNetMoreGame() {
		// Returns true only when the feature is on and GMManager reports a product config, after
		// asking it to show the product list with the init context.
		if (mMoreEnable) {
			boolean flag = GMManager.getInstance().getProductConfig();
			if (flag) {
				GMManager.getInstance().getProductList(mMoreCtx);
				return true;
			}
		}
		return false;
	}

	/**
	 * 向游戏更多上报计费记录
	 * 
	 * @param paidAmount
	 * @param desp
	 * @param exp
	 * @param payChannelID
	 * @param desp2
	 */
	private void gameMorePostPayRecord(float paidAmount, String desp,
			String exp, String payChannelID, String desp2) {
		try {
			GMManager.getInstance().postSmsPayRecord(paidAmount, desp, exp);
		} catch (Exception e) {
			LogUtil.e(TAG, "gameMorePostPayRecord ", e);
		}
	}

	/**
	 */
	private void closePayAct() {
		/**
		 * 关闭窗口前通知客户端应用计费结果(成功、失败＊、取消)
		 * 
		 */
		switch (mPayOrderInform.eResult) {
		// Maps the order state to a close message: E_SUCCESS reports success, E_FAIL and
		// E_FREQUENTLY report failure, and every state before a result (E_INIT, E_PAYING,
		// E_SDK_PAYING) reports cancel, as does E_CANCEL.
		case E_SUCCESS: {
			mHand.sendEmptyMessage(MSG_PAY_SUCCESS);
		}
			break;
		case E_FAIL:
		case E_FREQUENTLY: {
			mHand.sendEmptyMessage(MSG_PAY_FAIL);
		}
			break;
		case E_INIT:
		case E_PAYING:
		case E_SDK_PAYING:
		case E_CANCEL: {
			mHand.sendEmptyMessage(MSG_PAY_CANCEL);
		}
			break;
		// Any other state, such as E_HAVE_PAID, sends no message, so the screen stays open and
		// only a message string is passed to EnjoyitUniversalMenu.runOnUiThread.
		default: {
			EnjoyitUniversalMenu.runOnUiThread(this, "did not exist");
		}
		}
	}

	/**
	 * 显示进度提示框
	 */
	private void showProgressDialog() {
		// Created lazily once per Activity instance and reused, so repeated QPay attempts do not
		// stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("计费中，请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭提示框
	 */
	private void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 把计费的结果呈现给玩家。列出每个计费按钮对应的结果
	 * 
	 * @param resultCode
	 *            --计费的结果码
	 * @param payChannelID
	 */
	private void payResult(final EPayResultStatus resultCode,
			final String payChannelID) {
		// Work is posted to the UI thread so SDK callbacks arriving on any thread can touch the
		// views. Each branch sets mPayOrderInform.eResult, which closePayAct later turns into the
		// final result; onPayResultCallback reaches IEnjoyitPayResultCallBack2 only, and the older
		// callback type hears only the final result when the screen closes.
		LogUtil.i(TAG, "payResult = " + resultCode);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 判断计费结果
				if (EPayResultStatus.E_SUCCESS == resultCode) {

					// The record is keyed by mPayIndex; checkPay and checkNeedPaid read the same
					// key in the same store to refuse paying for that index again.
					PreferenceUtil.saveRecord(EnjoyitPayActivity.this,KEY_PAY_FILE, mPayOrderInform.mPayIndex,true);
					
					
					mStatusText.setText(STR_TAB + "计费成功，祝您玩的愉快。点击关闭按钮返回游戏。");
					/**
					 * 互相关联的计费按钮，应号召就行消失
					 */
					if (null != mSgtPayBtn) {
						// All pay buttons are hidden after success, so the only way left is the
						// cancel button, now labelled as a close button.
						mSgtPayBtn.setVisibility(Button.GONE);
					}
					if (null != mWpayBtn) {
						mWpayBtn.setVisibility(Button.GONE);
					}
					if (null != mYiwaBtn) {
						mYiwaBtn.setVisibility(Button.GONE);
					}
					if (null != mAppjoyBtn) {
						mAppjoyBtn.setVisibility(Button.GONE);
					}
					if (null != mQPayBtn) {
						mQPayBtn.setVisibility(Button.GONE);
					}
					if (null != mHongfanqieBtn) {
						mHongfanqieBtn.setVisibility(Button.GONE);
					}
					///////关闭
					mCancelBtn.setText("关闭");
					
					mPayOrderInform.eResult = EPayResultStatus.E_SUCCESS;
					// 回调
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayResultCallback(EPayResultStatus.E_SUCCESS,
										mPayOrderInform.mPayIndex);
					}
					
					// Each branch reports to GMManager only while the more-games feature is on.
					if (mMoreEnable) {
						GMManager.getInstance().postSmsPaySuccessRecord(
								mPayOrderInform.mPayValue,
								mPayOrderInform.mPayIntroduce);
					}
				} else if (EPayResultStatus.E_CANCEL == resultCode) {
					mStatusText.setText(STR_TAB + "您取消了计费。重新计费，或者点击取消按钮取消计费。");
					
					mPayOrderInform.eResult = EPayResultStatus.E_CANCEL;
					// 回调
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayResultCallback(EPayResultStatus.E_CANCEL,
										mPayOrderInform.mPayIndex);
					} 
					
					if (mMoreEnable) {
						GMManager.getInstance().postSmsPayCancleRecord(
								mPayOrderInform.mPayValue,
								mPayOrderInform.mPayIntroduce);
					}
				} else if (EPayResultStatus.E_FREQUENTLY == resultCode) {
					if ((mPayOrderInform.getPaySdkCount(EnjoyitPayActivity.this) > 1)) {
						mStatusText.setText(STR_TAB + "计费失败。购买太频繁，" +
								"为防止误操作，请稍后再试。点击取消按钮关闭计费对话框。");
					} else {
						mStatusText.setText(STR_TAB + "计费失败。购买太频繁，" +
								"为防止误操作，请稍后再试。点击取消按钮关闭计费对话框。");
					}
					
					// Too-frequent purchases are stored as E_FAIL, so both the result callback and
					// the close message report a plain failure.
					mPayOrderInform.eResult = EPayResultStatus.E_FAIL;
					// 回调
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayResultCallback(EPayResultStatus.E_FAIL,
										mPayOrderInform.mPayIndex);
					} 
					
					if (mMoreEnable) {
						GMManager.getInstance().postSmsPayFailureRecord(
								mPayOrderInform.mPayValue,
								mPayOrderInform.mPayIntroduce);
					}
				} else {
					// Any status other than the three above, such as E_FAIL or E_HAVE_PAID from
					// wpayFunction, takes this branch, and eResult becomes E_FAIL. The message
					// names choosing another channel only when more than one is available.
					if ((mPayOrderInform.getPaySdkCount(EnjoyitPayActivity.this) > 1)) {
						mStatusText.setText(STR_TAB + "计费失败。" +
								"请检查是否能正常访问互联网，余额是否充足，" +
								"选择计费方式重新计费，或者点击取消按钮取消计费。");
					} else {
						mStatusText.setText(STR_TAB + "计费失败。" +
								"请检查是否能正常访问互联网，余额是否充足，" +
								"重新计费或者点击取消按钮取消计费。");
					}
					
					mPayOrderInform.eResult = EPayResultStatus.E_FAIL;
					// 回调
					if (mIPayResultCallBack instanceof IEnjoyitPayResultCallBack2) {
						((IEnjoyitPayResultCallBack2) mIPayResultCallBack)
								.onPayResultCallback(EPayResultStatus.E_FAIL,
										mPayOrderInform.mPayIndex);
					} 
					
					if (mMoreEnable) {
						GMManager.getInstance().postSmsPayFailureRecord(
								mPayOrderInform.mPayValue,
								mPayOrderInform.mPayIntroduce);
					}
				}
				// Dismissed in every branch, since qpayFunction shows the dialog before ordering
				// and leaves it up until a result arrives.
				dismissProgressDialog();
			} // run
		});
	}

	/*
	 * show textIndicator QPay 虚拟支付
	 */
	private void qpayFunction(final Context ctx) {
		// msg.what is compared with EPayResultStatus ordinals, so senders must use ordinal() and
		// reordering the enum constants changes these values. Only E_SUCCESS, E_FREQUENTLY and
		// E_FAIL are acted on; any other value is logged and leaves the order in E_SDK_PAYING.
		mQPayHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == EPayResultStatus.E_SUCCESS.ordinal()) {
					payResult(EPayResultStatus.E_SUCCESS, mPayType);// msg对应的计费结果
				} else if (msg.what == EPayResultStatus.E_FREQUENTLY.ordinal()) {
					payResult(EPayResultStatus.E_FREQUENTLY, mPayType);// msg对应的计费结果
				} else if (msg.what == EPayResultStatus.E_FAIL.ordinal()) {
					payResult(EPayResultStatus.E_FAIL, mPayType);// msg对应的计费结果
				} else {
					LogUtil.e(TAG,
							"qpayFunction handleMessage msg.what " + msg.what);
				}
			}
		};

		try {
			// The dialog is shown before ordering; if order throws, it is dismissed here because
			// no result will reach payResult.
			showProgressDialog();

			LogUtil.i(TAG, "qpayFunction entry");
			String payCode = mPayOrderInform
					.getStringValue(PayOrderInform.ESpParamKey.QPAY_LEASE_PAYCODE);
			LogUtil.i(TAG, "qpayFunction payCode = " + payCode);

			mQPayPurchase.order(ctx, payCode, new QPayListener());
		} catch (Exception e) {
			dismissProgressDialog();
			LogUtil.e(TAG, "qpayFunction failure", e);
		}
	}

	/*
	 * show textIndicator 微派计费方式
	 */
	private void wpayFunction(final Context ctx) {
		// The pay code comes from the order's string parameters; the BXPay callback's "result"
		// entry decides the outcome.
		String payCode = mPayOrderInform.getStringValue(PayOrderInform.ESpParamKey.WPAY_PAY_CODE_STR);
		LogUtil.i(TAG, "wpayFunction payCode = " + payCode);
		BXPay bxPay = new BXPay(ctx);
		bxPay.pay(payCode, new BXPay.PayCallback() {
			/**
			 * 支付回调，返回的结果包含支付成功与否等信息
			 */
			public void pay(Map<String, String> resultInfo) {
				String result = resultInfo.get("result");
				LogUtil.i(TAG, "wpayFunction ", result);
				// "success" maps to E_SUCCESS, "pass" to E_HAVE_PAID, "cancel" to E_CANCEL;
				// "error" also shows a network message before failing, and any other value is a
				// plain failure.
				if (StringUtil.equals(result, "success")) {
					payResult(EPayResultStatus.E_SUCCESS, mPayType);// show
				} else if (StringUtil.equals(result, "pass")) {
					payResult(EPayResultStatus.E_HAVE_PAID, mPayType);// show
				} else if (StringUtil.equals(result, "cancel")) {
					payResult(EPayResultStatus.E_CANCEL, mPayType);
				} else if (StringUtil.equals(result, "error")) {
					EnjoyitUniversalMenu.runOnUiThread(
	    					EnjoyitPayActivity.this, "连接网络错误，请检查是否正常联网。");
					payResult(EPayResultStatus.E_FAIL, mPayType);
				} else {
					payResult(EPayResultStatus.E_FAIL, mPayType);
				}
			}
		});
	}

	/*
	 * show textIndicator 易蛙(YeahYoo)计费方式
	 */
	private void yiwaFunction(final Context ctx) {
		// This reads the same parameter key as wpayFunction.
		String payCode = mPayOrderInform
				.getStringValue(PayOrderInform.ESpParamKey.WPAY_PAY_CODE_STR);
		// The amount is cut to whole units and then multiplied by 100 to give a string in
		// hundredths: a pay value of 2.5 becomes 2, then "200".
		int payYuan = (int) mPayOrderInform.mPayValue;
		String payFen = String.valueOf(payYuan * 100);
		LogUtil.i(TAG, "yiwaFunction payCode = " + payCode, ", payFen = ",
				payFen);
		Activity activity = (Activity) ctx;
		YeahYooPay.buy(activity, payFen, payCode, new CallbackInterface() {
			public void callback(int status) {
				LogUtil.i(TAG, "arg0 = ", status);

				// Status 0 is success and 1 is cancel; every other status shows a network message
				// and fails.
				if (status == 0) {
					payResult(EPayResultStatus.E_SUCCESS, mPayType);// show
				} else if (status == 1) {
					payResult(EPayResultStatus.E_CANCEL, mPayType);
				} else {
					EnjoyitUniversalMenu.runOnUiThread(
	    					EnjoyitPayActivity.this, "连接网络错误，请检查是否正常联网。");
					payResult(EPayResultStatus.E_FAIL, mPayType);
				}
			}
		});
	}

	/**
	 * 红番茄计费方式，金额超过 10 时按 0 处理
	 */
	private void hongfanqieFunction(final Context ctx) {
		// Both RedTomatoPlatform outcomes go through payResult, so this channel shares the status
		// text, paid record and callbacks with the others.
		PayGoodsCallback payCallBack = new PayGoodsCallback() {
			@Override
			public void payGoodsSuccess(int code) {
				LogUtil.i(TAG, "haitag payGoodsSuccess");
				payResult(EPayResultStatus.E_SUCCESS, mPayType);// show
			}
			@Override
			public void payGoodsFailed(String reason) {
				LogUtil.i(TAG, "haitag payGoodsFailed");
				payResult(EPayResultStatus.E_FAIL, mPayType);// show
			}
		};
		// The amount is truncated to an int first: 6.9 becomes 6 and is paid as 6, while 12.0
		// becomes 12, which is over 10 and so is sent as 0 after an error log.
		int money = (int) mPayOrderInform.mPayValue;
		if (money > 10) {
			money = 0;
			LogUtil.e(TAG, "hongfanqieFunction mPayOrderInform.mPayValue " 
					+ mPayOrderInform.mPayValue);
		}
		RedTomatoPlatform.payGood(ctx, money, payCallBack);
	}
	
	/**
	 * appjoy 自助更多计费方式
	 */
	private void appjoyPayFunction(final Context ctx) {
	}
	
/////////////////////////////////////////////
	/**
	 * 收费逻辑的处理方式：已计过费时提示，否则启动计费界面
	 * @param act
	 * @param orderInfrom
	 * @param callBack
	 * @return
	 * @throws Exception
	 */
	public static boolean checkNeedPaid(final Activity act, PayOrderInform orderInfrom,
			IEnjoyitPayResultCallBack callBack) throws Exception {
		// Returns true only when the pay screen was started. Null arguments or a false isDyEnable
		// throw; an index already recorded as paid only shows a toast and returns false. Unlike
		// checkPay it does not set E_PAYING and does not check for an order in progress.
		boolean result = false;
		if ((null == act) || (null == orderInfrom) || (null == callBack)) {
			throw new Exception("checkNeedPaid param cannot be null");
		} else if (!orderInfrom.isDyEnable()) {
			throw new Exception("checkNeedPaid params cannot be null orderInfrom.isDyEnable");
		} else if (PreferenceUtil.readRecord(act, KEY_PAY_FILE, orderInfrom.mPayIndex, false)) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(act, "已经计过费", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			mPayOrderInform = orderInfrom;
			mIPayResultCallBack = callBack;
			act.startActivity(new Intent(act, EnjoyitPayActivity.class));
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 收费逻辑的处理方式：已计过费时提示，否则启动计费界面
	 * @param act
	 * @param orderInfrom
	 * @param callBack
	 * @return
	 * @throws Exception
	 */
	public static boolean checkNeedPaid2(final Activity act, PayOrderInform orderInfrom,
			IEnjoyitPayResultCallBack2 callBack) throws Exception {
		// Same flow as checkNeedPaid; only the callback type differs, and closePayAct's handler
		// chooses onPayFinish for it at close.
		boolean result = false;
		if ((null == act) || (null == orderInfrom) || (null == callBack)) {
			throw new Exception("checkNeedPaid param cannot be null");
		} else if (!orderInfrom.isDyEnable()) {
			throw new Exception("checkNeedPaid params cannot be null orderInfrom.isDyEnable");
		} else if (PreferenceUtil.readRecord(act, KEY_PAY_FILE, orderInfrom.mPayIndex, false)) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(act, "已经计过费", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			mPayOrderInform = orderInfrom;
			mIPayResultCallBack = callBack;
			act.startActivity(new Intent(act, EnjoyitPayActivity.class));
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 检查计费
	 * 
	 * @param act  --计费上下文对象
	 * @param orderInfrom -- 计费订单信息
	 * @param repeat 可否重复计费
	 * @param callBack --计费结果回调
	 * @return
	 */
	public static EPayResultStatus checkPay(Activity act, PayOrderInform orderInfrom, boolean repeat, 
			IEnjoyitPayResultCallBack2 callBack) {
		// Returns the state of the request instead of throwing: E_PARAM_ERROR for null arguments
		// or a false isDyEnable, the current order's status while it is not E_INIT, E_HAVE_PAID
		// when the index is already recorded, otherwise E_PAYING after starting the pay screen.
		EPayResultStatus result = EPayResultStatus.E_PARAM_ERROR;
		if ((null == act) || (null == orderInfrom) || (null == callBack)) {
			LogUtil.e(TAG, "checkPay e act= ", act, 
					", orderInform=" ,orderInfrom, ", callBack = ", callBack);
		} else if (!orderInfrom.isDyEnable()) {
			LogUtil.e(TAG, "checkPay orderInfrom.isDyEnable ", orderInfrom.isDyEnable());
		} else if ((null != mPayOrderInform)
				&& (EPayResultStatus.E_INIT != mPayOrderInform.eResult)) {
			result = mPayOrderInform.eResult;
		} else if (PreferenceUtil.readRecord(act, KEY_PAY_FILE, orderInfrom.mPayIndex, false)) {
			result = EPayResultStatus.E_HAVE_PAID;
		} else {
			mPayOrderInform = orderInfrom;
			// Set before startActivity so any call arriving before the screen appears already sees
			// an order in progress.
			mPayOrderInform.eResult = EPayResultStatus.E_PAYING;
			mIPayResultCallBack = callBack;
			act.startActivity(new Intent(act, EnjoyitPayActivity.class));
			result = mPayOrderInform.eResult;
		}

		return result;
	}

///////////////////////////////////////////////
	
}

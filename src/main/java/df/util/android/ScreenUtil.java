package df.util.android;

import android.app.KeyguardManager;
import android.content.Context;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;

public class ScreenUtil {
	public static final String TAG = Util.toTAG(ScreenUtil.class);
	
	/**
	 * To convert x of 480*320 to width of the current screen width
	 */
	public static int toWidthFrom480320(int currentScreenWidth, int xOf480){
		// Multiplying before dividing keeps precision: x 240 on an 800-wide screen gives
		// 240*800/480 = 400, whereas 240/480*800 would give 0.
		return xOf480 * currentScreenWidth/480;
	}
	/**
	 * To convert y of 480*320 to height of the current screen height
	 */
	public static int toHeightFrom480320(int currentScreenHeight, int yOf320){
		return  yOf320 * currentScreenHeight/320;
	}
	
	public static boolean isLockScreenOn(){
		return isLockScreenOn(DefaultApplication.getContext());
	}
	/** 
	 * If lock screen is on, return true.
	 * */
	public static boolean isLockScreenOn(Context context) {
		// Stays true only when the keyguard reports restricted input; any failure, including a
		// null context, ends up false.
		boolean isOn = true;
		try {
			KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
				if(LogUtil.isLogVerbose) LogUtil.v(TAG, "isLockScreenOn true");
			} else {
				if(LogUtil.isLogVerbose) LogUtil.v(TAG, "isLockScreenOn false");
				isOn = false;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			isOn = false;
		}
		return isOn;
	}
}

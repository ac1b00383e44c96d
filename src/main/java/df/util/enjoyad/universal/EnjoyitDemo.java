/*
 * Demo entry screen: onCreate floats a "演示版本" label over other windows through the application
 * WindowManager, then starts the activity named in META_DEMO_SPLASH_MAIN metadata without
 * finishing itself. A static Handler, created on the first onCreate, lets hideDemo end the whole
 * app later from any caller. showDemo only logs.
 */
package df.util.enjoyad.universal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import df.util.Util;
import df.util.android.ApplicationUtil;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;

/* 演示版：在屏幕上叠加“演示版本”文字，然后进入配置的主类 */
public class EnjoyitDemo extends Activity {
	public static final String TAG = Util.toTAG(EnjoyitDemo.class);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		LogUtil.i(TAG, "onCreate");
		
		addDemoTextAtOnCreate(this);
		
		// The field is static, so it is created once per process; later onCreate calls reuse the
		// first handler, which still refers to the first activity instance.
		if (null == handler) {
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					LogUtil.i(TAG, "finish");
					ApplicationUtil.exitApp(EnjoyitDemo.this);
					// exitApp runs first, then System.exit(0) ends the process, so no later
					// message is handled.
					System.exit(0);
				}
				
			};
		}
		
		LogUtil.i(TAG, "onCreate, goto splash");
		
		// goto 下一步
		Intent intent = new Intent();
	    intent.setClass(EnjoyitDemo.this, getMainActivityClass(EnjoyitDemo.this));
	    startActivity(intent);
	}

	private static Handler handler = null;
	
	public static void showDemo(Context context) {
		LogUtil.i(TAG, "showDemo");
	}
	
	// 通知handler退出程序
	public static void hideDemo(Context context) {
		LogUtil.i(TAG, "hideDemo");
		// Does nothing if no EnjoyitDemo has been created yet; the handler ignores the message's
		// what, so any message exits.
		if (null != handler) {
			handler.sendEmptyMessage(0);
		}
	}
	
	public static void addDemoTextAtOnCreate(Context context) {
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		LayoutParams layoutParams = new LayoutParams();
		layoutParams.type = LayoutParams.TYPE_PRIORITY_PHONE;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		// Not focusable and not touch-modal, so touches outside the wrap-content label still reach
		// the windows below it.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.alpha = 99f;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = 0;
		TextView textView = new TextView(context);
		// The 0x80 alpha byte makes the white text half transparent.
		textView.setTextColor(0x80ffffff);
		textView.setText("演示版本");
		textView.setTextSize(32);
		// Added to the application's WindowManager rather than this activity's window; this class
		// never removes the view.
		windowManager.addView(textView, layoutParams);
	}
	
	private static Class getMainActivityClass(Context context) { 
        String activityClassName = ""; 
        Class cls = null; 
        try { 
                // An empty or unknown class name makes Class.forName throw; the catch logs and
                // ends the process with status -1.
                activityClassName = ManifestUtil.getMetadata(context, "META_DEMO_SPLASH_MAIN", ""); 
                cls = Class.forName(activityClassName); 
        } catch (Exception e) { 
                LogUtil.e(TAG, "init main activity class failure, check META_DEMO_SPLASH_MAIN", e);
                System.exit(-1); 
                cls = EnjoyitHaveNoCompanyLogoSplashActivity.class;
        } 
        return cls; 
	} 
        
}

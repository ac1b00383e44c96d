/*
 * Two-stage logo splash. Resources are looked up by name and the first logo drawable is shown.
 * After 3000 ms the same ImageView switches to the next logo drawable, and after another 3000 ms
 * the activity named in META_XUDX_SPLASH_LOGO metadata is started and this one finishes. The steps
 * are chained through mHandler messages, about six seconds in all, and onDestroy drops any pending
 * step.
 */
package df.util.enjoyad.universal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;
import df.util.android.ResourceUtil;

/**
 * 两个logo的版本的，只负责logo的处理 其他处理交给下一个activity
 * 
 */
public class EnjoyitHaveCompanyLogoSplashActivity extends Activity {
	public static final String TAG = Util.toTAG(EnjoyitHaveCompanyLogoSplashActivity.class);

	private ImageView mNextLogoImg = null;
	/**
	 * Resolved in onCreate but applied only when MSG_NEXT_LOGO arrives.
	 */
	private int mNextLogoDrawableID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Context context = getApplicationContext();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Names are resolved at runtime, so the layout, the image id and both drawables must exist
		// in the app's resources under these exact names.
		int layoutId = ResourceUtil.getLayoutResourceIdFromName(context,
				"enjoyit_logo_splash");
		setContentView(layoutId);
		int imgLogoId = ResourceUtil.getIdResourceIdFromName(context,
				"enjoyit_logo_splash_img");
		int drawableID = ResourceUtil.getDrawableResourceIdFromName(context,
				"enjoyit_logo_splash_drawable");

		mNextLogoDrawableID = ResourceUtil.getDrawableResourceIdFromName(
				context, "enjoyit_logo_next_splash_drawable");

		mNextLogoImg = (ImageView) findViewById(imgLogoId);
		mNextLogoImg.setBackgroundResource(drawableID);
		
		// Starts the chain; the MSG_NEXT_LOGO handler schedules MSG_ENTRY_GAME itself.
		mHandler.sendEmptyMessageDelayed(MSG_NEXT_LOGO, 3000);
	}

 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued messages stops a splash that was closed early from swapping logos later
		// or launching the next activity after it is gone.
		mHandler.removeCallbacksAndMessages(null);
		LogUtil.d(TAG, "onDestroy()");
		System.gc();

	}

	private static final int MSG_ENTRY_GAME = 2;

	private static final int MSG_NEXT_LOGO = 1;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			switch (msg.what) {
			case MSG_NEXT_LOGO: {
				mNextLogoImg.setBackgroundResource(mNextLogoDrawableID);
				// Second 3000 ms wait, counted from when the next logo appears.
				mHandler.sendEmptyMessageDelayed(MSG_ENTRY_GAME, 3000);
				break;
			}
			case MSG_ENTRY_GAME: {

				intent.setClass(EnjoyitHaveCompanyLogoSplashActivity.this,
						EnjoyitHaveCompanyLogoSplashActivity
								.getMainActivityClass(getApplicationContext()));
				// CLEAR_TOP removes any activities above an existing instance of the target in the
				// task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
				finish();
				
				break;
			}
			}
		}
	};

	public static Class getMainActivityClass(Context context) {
		String activityClassName = "";
		Class cls = null;
		try {
			activityClassName = ManifestUtil.getMetadata(context,
					"META_XUDX_SPLASH_LOGO", "");
			// An empty or unknown class name makes Class.forName throw; the catch logs and ends
			// the process with status -1.
			cls = Class.forName(activityClassName);
		} catch (Exception e) {
			LogUtil.e(TAG, "init main activity class failure, check META_XUDX_SPLASH_LOGO", e);
			System.exit(-1);
		}
		return cls;
	}

}

/*
 * Shows a bare full-screen, screen-on window and, on each resume, forwards to the activity class
 * named in META_SPLASH_DELET_OLD_ACTIVITY manifest metadata, then finishes itself. onResume only
 * posts a message; the handler performs the launch, so the start happens after onResume has
 * returned.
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

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;

public class EnjoyitDeletOldSplashActivity extends Activity {
	public static final String TAG = Util.toTAG(EnjoyitDeletOldSplashActivity.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		// requestWindowFeature has to run before any content view is set; this activity sets none.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   
	}	
	
	@Override
    protected void onResume() {
      super.onResume();
      // Posting instead of launching here defers the start until the main looper handles the
      // message.
      mHandler.sendEmptyMessage(MSG_ENTRY_GAME);
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LogUtil.d(TAG, "onDestroy()");
		System.gc();	
		
	}
	
	private static final int MSG_ENTRY_GAME = 2;
	
	private Handler mHandler = new Handler() {
		  public void handleMessage(Message msg)
		  {
		    super.handleMessage(msg);
		    Intent intent = new Intent();
		    switch(msg.what)
		    {
		      case MSG_ENTRY_GAME:
		      {		    	  
			      intent.setClass(EnjoyitDeletOldSplashActivity.this, EnjoyitDeletOldSplashActivity.getMainActivityClass(getApplicationContext()));
			      // CLEAR_TOP removes any activities above an existing instance of the target in
			      // the task.
			      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			      // Applies a fade for the switch to the next activity.
			      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
                // An empty or unknown class name makes Class.forName throw; the catch logs and
                // ends the process with status -1 instead of returning null.
                activityClassName = ManifestUtil.getMetadata(context, "META_SPLASH_DELET_OLD_ACTIVITY", ""); 
                cls = Class.forName(activityClassName); 
        } catch (Exception e) { 
                LogUtil.e(TAG, "init main activity class failure, check META_SPLASH_DELET_OLD_ACTIVITY", e);
                System.exit(-1); 
        } 
        return cls; 
	} 
	
	
}

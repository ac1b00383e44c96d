/*
 * A splash step with no screen of its own: it immediately starts the activity named by the
 * META_XUDX_SPLASH_LOGO meta-data and finishes itself.
 */
package df.util.enjoyad.universal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import df.util.enjoyad.EnjoyitUtil;

/**
 * 没有公司logo的版本，直接进入下一个activity（meta-data META_XUDX_SPLASH_LOGO）
 * 
 */
public class EnjoyitHaveNoCompanyLogoSplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, EnjoyitUtil.getMainActivityClass(this, "META_XUDX_SPLASH_LOGO"));
		// If the target activity is already in the task, CLEAR_TOP closes the activities above it
		// instead of stacking another instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}

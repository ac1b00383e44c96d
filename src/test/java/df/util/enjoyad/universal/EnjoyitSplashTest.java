package df.util.enjoyad.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EnjoyitSplashTest {

	/**
	 * Reads the real manifest meta-data, so expectations follow whatever targets are configured.
	 */
	private static String metadata(String key) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString(key);
	}

	/**
	 * Each splash starts the activity named by one meta-data key; this checks that name.
	 */
	private static void assertStarted(Activity act, String metaKey) throws Exception {
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(metadata(metaKey), next.getComponent().getClassName());
	}

	@Test
	public void passThroughSplashStartsItsActivityAndFinishes() throws Exception {
		Activity splash = Robolectric.setupActivity(EnjoyitDeletOldSplashActivity.class);
		// The next activity is read only after the main looper runs its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(metadata("META_SPLASH_DELET_OLD_ACTIVITY"), next.getComponent().getClassName());
		// Exactly CLEAR_TOP; any extra flag fails.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(splash.isFinishing());
		// 没有公司logo的版本: 已声明, 直接进入 META_XUDX_SPLASH_LOGO
		assertNotNull(splash.getPackageManager().resolveActivity(new Intent(splash, EnjoyitHaveNoCompanyLogoSplashActivity.class), 0));
		assertStarted(Robolectric.setupActivity(EnjoyitHaveNoCompanyLogoSplashActivity.class), "META_XUDX_SPLASH_LOGO");
	}

	@Test
	public void displayGatePassesSupportedScreensAndStopsOthers() throws Exception {
		Activity gate = Robolectric.setupActivity(EnjoyitDisplaySupportActivity.class);
		assertStarted(gate, "META_XUDX_DISPLAY_ACTIVITY");
		assertTrue(gate.isFinishing());

		Context app = RuntimeEnvironment.getApplication();
		// Sizes that cannot match the test screen, so the gate stops here.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("META_XUDX_DISPLAY_ONLY", "1x1,0x2");
		gate = Robolectric.setupActivity(EnjoyitDisplaySupportActivity.class);
		assertNull(shadowOf(gate).getNextStartedActivity());
		assertFalse(gate.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message quotes the configured list inside 【】.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("【1x1,0x2】"));
	}

	@Test
	public void demoLaysItsTextOverTheScreenAndStartsItsActivity() throws Exception {
		Activity demo = Robolectric.setupActivity(EnjoyitDemo.class);
		assertStarted(demo, "META_DEMO_SPLASH_MAIN");
		// The demo text is added straight to the window manager, not the activity's layout, so it
		// is searched for among the window manager's views.
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		boolean shown = false;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			shown |= v instanceof TextView && "演示版本".equals(((TextView) v).getText().toString());
		}
		assertTrue(shown);
	}
}

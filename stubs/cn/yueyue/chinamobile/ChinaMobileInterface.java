// Stand-in for the China Mobile activation wrapper (cn.yueyue.chinamobile.ChinaMobileInterface): only the members the app calls.
// The game stays unactivated; only a test may set ACTIVATED.
package cn.yueyue.chinamobile;

import android.content.Context;
import android.util.Log;

public class ChinaMobileInterface {

	private static final String TAG = "ChinaMobileInterface";

	/** Tests only: when true, the game counts as activated. */
	public static boolean ACTIVATED = false;

	private static Context sContext;

	public static void setContext(Context ctx) {
		sContext = ctx;
	}

	public static void init() {
		Log.i(TAG, "init " + sContext);
	}

	public static boolean checkGameActivated() {
		return ACTIVATED;
	}
}

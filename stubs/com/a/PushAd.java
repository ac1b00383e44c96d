// Stand-in for the YeahYoo push-ad SDK (com.a.PushAd): only the member the pay library calls. It shows no ads.
package com.a;

import android.app.Activity;
import android.util.Log;

public class PushAd {

	public static void init(Activity activity) {
		Log.i("PushAd", "init " + activity.getClass().getName());
	}
}

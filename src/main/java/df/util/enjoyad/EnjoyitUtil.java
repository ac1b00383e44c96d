/*
 * Loads the activity class whose name is stored in manifest meta-data.
 */
package df.util.enjoyad;

import android.content.Context;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;

public class EnjoyitUtil {
	public static final String TAG = Util.toTAG(EnjoyitUtil.class);

	/**
	 * 下一个activity的类，由meta-data配置
	 */
	public static Class getMainActivityClass(Context context, String metaKey) {
		String activityClassName = "";
		Class cls = null;
		try {
			activityClassName = ManifestUtil.getMetadata(context, metaKey, "");
			cls = Class.forName(activityClassName);
		} catch (Exception e) {
			LogUtil.e(TAG, "init main activity class failure, check " + metaKey, e);
			// Any failure, including a missing key that leaves the name empty, ends the process
			// with -1, so callers never receive null.
			System.exit(-1);
		}
		return cls;
	}
}

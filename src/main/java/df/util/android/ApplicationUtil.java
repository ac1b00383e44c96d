package df.util.android;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class ApplicationUtil {

	/** Quits the app: finishes the activity and ends the process. */
	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
	}
}

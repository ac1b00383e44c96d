package df.util.android;

import android.app.Activity;
import android.os.Process;

public class ApplicationUtil {

	/** Quits the app: finishes the activity and ends the process. */
	public static void exitApp(Activity activity) {
		activity.finish();
		Process.killProcess(Process.myPid());
	}
}

/*
 * Shows a short Toast from any thread by posting it to the activity's UI thread.
 */
package df.util.enjoyad.universal;

import android.app.Activity;
import android.widget.Toast;

public class EnjoyitUniversalMenu {

	/**
	 * 在UI线程上提示消息
	 */
	public static void runOnUiThread(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

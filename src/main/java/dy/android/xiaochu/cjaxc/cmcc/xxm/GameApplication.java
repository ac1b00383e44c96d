/*
 * Loads the native library megjb after the base application's own onCreate setup.
 */
package dy.android.xiaochu.cjaxc.cmcc.xxm;

import df.util.engine.entity.DefaultApplication;

public class GameApplication extends DefaultApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		
		System.loadLibrary("megjb");
	}
}

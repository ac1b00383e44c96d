// Stand-in for the YeahYoo billing SDK's set-up (com.yeahyoo.singlebilling.entrance.YeahYooInit): only the member the pay library calls.
package com.yeahyoo.singlebilling.entrance;

import android.content.Context;
import android.util.Log;

public class YeahYooInit {

	public void initEnvironment(Context ctx) {
		Log.i("YeahYooInit", "initEnvironment " + ctx.getPackageName());
	}
}

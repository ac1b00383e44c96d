/*
 * Gate activity that checks the current display size against a comma-separated list of
 * WIDTHxHEIGHT entries in META_XUDX_DISPLAY_ONLY metadata. If an entry matches, or the list gives
 * nothing to check, it starts the activity class EnjoyitUtil resolves from
 * META_XUDX_DISPLAY_ACTIVITY and finishes. Otherwise it shows a dialog naming the allowed sizes;
 * its button exits the app.
 */
package df.util.enjoyad.universal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import df.util.Util;
import df.util.android.ApplicationUtil;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;
import df.util.enjoyad.EnjoyitUtil;
import df.util.type.NumberUtil;
import df.util.type.StringUtil;

/**
 * 满足一个需求：作为前置条件的看门神，只有当前符合分辨率的设备，才有资格进入下一步
 * 
 */
public class EnjoyitDisplaySupportActivity extends Activity {

	public static final String TAG = Util.toTAG(EnjoyitDisplaySupportActivity.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* 作为中转 */

		/* 1.获取系统分辨率 */
		int screenRealWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Width and height are taken in the current orientation, so 720x1280 and 1280x720 are
		// different entries.
		int screenRealHeight = getWindowManager().getDefaultDisplay().getHeight();
		LogUtil.i(TAG, "current display, ", ", screenRealWidth = ", screenRealWidth,
				", screenRealHeight = ", screenRealHeight);

		// Starts true, so an empty config, or one with no entry that splits into exactly two
		// parts, lets every device through.
		boolean isSupport = true;
		String onlyConfig = ManifestUtil.getMetadata(this,
				"META_XUDX_DISPLAY_ONLY", ""); // 分辨率，比如 480x800,720x1280,1280x720
		LogUtil.i(TAG, "display support config = ", onlyConfig);

		String[] onlyArray = StringUtil.splitWithoutBackspace(onlyConfig, ",");

		if (null != onlyArray && onlyArray.length > 0) {
			// 宽或高为0表示该维度不限制
			for (String onlyXY : onlyArray) {

				String[] onlyXYArray = StringUtil.splitWithoutBackspace(onlyXY,
						"x");

				// Entries that do not split into exactly two parts are skipped and leave isSupport
				// unchanged.
				if (null != onlyXYArray && onlyXYArray.length == 2) {
					int onlyX = NumberUtil.toInt(onlyXYArray[0], 0);
					int onlyY = NumberUtil.toInt(onlyXYArray[1], 0);

					// Example on a 720x1280 screen with "480x800,720x1280": the first entry fails
					// on width and sets false; the second matches both sides, sets true, and the
					// loop breaks. "0x1280" would accept any width with a height of 1280.
					if (0 == onlyX || (screenRealWidth == onlyX)) {
						if (0 == onlyY || (screenRealHeight == onlyY)) {
							// 2.假设默认这一次，已经足够支持了
							isSupport = true;
						} else {
							LogUtil.exception(TAG, "Unsupported display = ", onlyXY);
							isSupport = false;
						}
					} else {
						LogUtil.exception(TAG, "Unsupported display = ", onlyXY);
						isSupport = false;
					}

					// 3.找到支持的分辨率的话，那么跳出循环
					if (isSupport) {
						LogUtil.i(TAG, "support current display");
						break;
					}
				}
			}
		}

		// Any match breaks the loop, so false here means at least one well-formed entry was
		// checked and none matched.
		if (!isSupport) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder.create();
			dialog.setTitle("温馨提示");

			StringBuilder builderText = new StringBuilder();
			builderText.append("抱歉，本游戏只支持【");
			builderText.append(onlyConfig);
			builderText.append("】分辨率，您的手机不满足要求。请更换其他手机后再次安装。");

			dialog.setMessage(builderText.toString());
			dialog.setButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Ends the app and this activity once the user confirms.
					ApplicationUtil.exitApp(EnjoyitDisplaySupportActivity.this);
					EnjoyitDisplaySupportActivity.this.finish();
				}

			});

			dialog.show();

		} else {
			// goto 下一步
			Intent intent = new Intent();
			intent.setClass(EnjoyitDisplaySupportActivity.this,
					EnjoyitUtil.getMainActivityClass(EnjoyitDisplaySupportActivity.this,
							"META_XUDX_DISPLAY_ACTIVITY"));
			startActivity(intent);
			// Finishing removes the gate from the back stack, so Back from the next screen does
			// not return here.
			finish(); // 结束
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d(TAG, "onDestroy()");
		System.gc();
	}

}

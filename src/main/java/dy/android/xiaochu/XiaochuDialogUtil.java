/*
 * Wraps DialogUtil so every game dialog shares one root layout, title, message and cancel-button
 * ids, and adds a long toast helper.
 */
package dy.android.xiaochu;

import android.app.Activity;
import android.util.Pair;
import android.widget.Toast;

import df.util.Util;
import df.util.android.DialogUtil;

import dy.android.xiaochu.cjaxc.cmcc.xxm.R;

public class XiaochuDialogUtil {

	public static final String TAG = Util.toTAG(XiaochuDialogUtil.class);

	/**
	 * Text variant: msgContent fills the message text view, with the dialog_scale_center_in
	 * animation.
	 */
	public static void showDialogOfTextMsg(Activity act, int viewLayoutId, int titleImageOrId,
			String msgContent,
			Pair<Integer, DialogUtil.DialogViewListener>... buttonResId2Listeners) {
		DialogUtil.showDialogViewWithAnimation(act, R.id.enjoyit_dialog2_result_layout,
				R.anim.dialog_scale_center_in, viewLayoutId,
				R.id.enjoyit_dialog2_result_title, titleImageOrId,
				R.id.enjoyit_dialog2_result_msg_text, msgContent,
				R.id.enjoyit_dialog2_result_btn_cancel, buttonResId2Listeners);
	}

	/**
	 * Same as the text variant but fills the message image view with messageImageOrId.
	 */
	public static void showDialogOfImageMsg(Activity act, int viewLayoutId, int titleImageOrId,
			int messageImageOrId,
			Pair<Integer, DialogUtil.DialogViewListener>... buttonResId2Listeners) {
		DialogUtil.showDialogViewWithAnimation(act, R.id.enjoyit_dialog2_result_layout,
				R.anim.dialog_scale_center_in, viewLayoutId,
				R.id.enjoyit_dialog2_result_title, titleImageOrId,
				R.id.enjoyit_dialog2_result_msg_image, messageImageOrId,
				R.id.enjoyit_dialog2_result_btn_cancel, buttonResId2Listeners);
	}

	/**
	 * Like showDialogOfImageMsg except the caller picks the animation resource in place of
	 * dialog_scale_center_in.
	 */
	public static void showDialogOfImageMsgWithAnimation(Activity act, int animation, int viewLayoutId,
			int titleImageOrId, int messageImageOrId,
			Pair<Integer, DialogUtil.DialogViewListener>... buttonResId2Listeners) {
		DialogUtil.showDialogViewWithAnimation(act, R.id.enjoyit_dialog2_result_layout, animation, viewLayoutId,
				R.id.enjoyit_dialog2_result_title, titleImageOrId,
				R.id.enjoyit_dialog2_result_msg_image, messageImageOrId,
				R.id.enjoyit_dialog2_result_btn_cancel, buttonResId2Listeners);
	}

	/**
	 * Always uses the long display duration.
	 */
	public static void showToast(Activity act, String text) {
		Toast.makeText(act, text, Toast.LENGTH_LONG).show();
	}

}

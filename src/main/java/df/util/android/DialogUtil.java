/*
 * Builds and shows a dialog with no title bar from a layout resource. It sets a title image, a
 * message (text or image, depending on the overload), a cancel view that dismisses the dialog, any
 * number of buttons each bound to a listener by view id, and an animation started on one view.
 * Both public methods use newDialog for everything except the message and then show the dialog.
 */
package df.util.android;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A dialog made from a layout: a title image, a message (text or image), an animated view and buttons.
 */
public class DialogUtil {

	/**
	 * Called with the clicked view. The dialog stays open unless the listener is a
	 * DialogViewAutoCloseListener.
	 */
	public interface DialogViewListener {
		public void onClick(View view);
	}

	/** Its button just closes the dialog. */
	public static class DialogViewAutoCloseListener implements DialogViewListener {
		@Override
		public void onClick(View view) {
		}
	}

	public static void showDialogViewWithAnimation(Activity act, int animViewId, int animId, int layoutId,
			int titleViewId, int titleImageOrId, int msgViewId, String msgText, int cancelViewId,
			Pair<Integer, DialogViewListener>... buttonResId2Listeners) {
		Dialog dialog = newDialog(act, animViewId, animId, layoutId, titleViewId, titleImageOrId, cancelViewId,
				buttonResId2Listeners);
		((TextView) dialog.findViewById(msgViewId)).setText(msgText);
		dialog.show();
	}

	public static void showDialogViewWithAnimation(Activity act, int animViewId, int animId, int layoutId,
			int titleViewId, int titleImageOrId, int msgViewId, int msgImageOrId, int cancelViewId,
			Pair<Integer, DialogViewListener>... buttonResId2Listeners) {
		Dialog dialog = newDialog(act, animViewId, animId, layoutId, titleViewId, titleImageOrId, cancelViewId,
				buttonResId2Listeners);
		((ImageView) dialog.findViewById(msgViewId)).setImageResource(msgImageOrId);
		dialog.show();
	}

	private static Dialog newDialog(Activity act, int animViewId, int animId, int layoutId, int titleViewId,
			int titleImageOrId, int cancelViewId, Pair<Integer, DialogViewListener>... buttonResId2Listeners) {
		final Dialog dialog = new Dialog(act);
		// This must come before setContentView, because Android rejects window features that are
		// requested after the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		((ImageView) dialog.findViewById(titleViewId)).setImageResource(titleImageOrId);
		dialog.findViewById(cancelViewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// pair.first is the button's view id. A later pair with the same id replaces the earlier
		// listener.
		for (final Pair<Integer, DialogViewListener> pair : buttonResId2Listeners) {
			dialog.findViewById(pair.first).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pair.second.onClick(v);
					// The dialog closes only after the listener has run, and only for the
					// auto-close type. Any other listener has to dismiss the dialog itself if it
					// should close.
					if (pair.second instanceof DialogViewAutoCloseListener) {
						dialog.dismiss();
					}
				}
			});
		}
		// The animation starts before show, on the view found by animViewId.
		dialog.findViewById(animViewId).startAnimation(AnimationUtils.loadAnimation(act, animId));
		return dialog;
	}
}

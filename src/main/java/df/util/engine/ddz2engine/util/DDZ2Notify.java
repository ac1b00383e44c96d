/*
 * Keeps an ordered list of action handlers and calls performAction on each one when notifyHandler
 * runs, logging and skipping any handler that throws.
 */
package df.util.engine.ddz2engine.util;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;

import java.util.ArrayList;
import java.util.List;

public class DDZ2Notify {
	public static final String TAG = Util.toTAG(DDZ2Notify.class);
	private List<DDZ2ActionHandler> actionHandlerList = new ArrayList<DDZ2ActionHandler>();

	/**
	 * Duplicates and null are accepted: a handler added twice runs twice, and nulls are skipped
	 * during notification.
	 */
	public void addHandler(DDZ2ActionHandler actionHandler) {
		actionHandlerList.add(actionHandler);
	}

	public void removeHandler(DDZ2ActionHandler actionHandler) {
		actionHandlerList.remove(actionHandler);
	}

	public void notifyHandler() {
		// 遍历副本: 处理者可以在通知中移除自己, 一个出错不影响其他
		for (DDZ2ActionHandler actionHandler : new ArrayList<DDZ2ActionHandler>(actionHandlerList)) {
			try {
				if (actionHandler != null) {
					actionHandler.performAction();
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "notifyHandler, ", e);
			}
		}
	}
}

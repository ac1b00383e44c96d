/*
 * Mirrors the global LogUtil.isLogDebug flag in one check box of the debug dialog. setValueToItem
 * copies the flag into the box when the dialog is filled, and getValueFromItem copies the box's
 * state back into the flag.
 */
package df.util.engine.debug.item;

import android.app.Dialog;
import android.widget.CheckBox;

import df.util.android.LogUtil;
import df.util.android.ResourceUtil;
import df.util.engine.debug.DebugDialogItemHandler;

/**
 * <dl>
 * <dt>DebugDialogItemOfLogUtilDebug.java</dt>
 * <dd>Description: Debug对话框 - 单个选项的处理策略 - LogUtil.D </dd>
 * </dl>
 */
public class DebugDialogItemOfLogUtilDebug implements DebugDialogItemHandler {

    @Override
    public void setValueToItem(Dialog dialog) {
        CheckBox checkBox = (CheckBox) dialog.findViewById(ResourceUtil
                .getIdResourceIdFromName("enjoyit_debug_item_log_util_debug"));
        // The box id is looked up by resource name. If the inflated layout has no view of that
        // name, neither direction does anything and the flag keeps its value.
        if (checkBox != null) {
            checkBox.setChecked(LogUtil.isLogDebug);
        }
    }

    @Override
    public void getValueFromItem(Dialog dialog) {
        CheckBox checkBox = (CheckBox) dialog.findViewById(ResourceUtil
                .getIdResourceIdFromName("enjoyit_debug_item_log_util_debug"));
        if (checkBox != null) {
            LogUtil.isLogDebug = checkBox.isChecked();
        }
    }

}

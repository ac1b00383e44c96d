/*
 * Ties the global LogUtil.isLogSpecial flag to one check box of the debug dialog. setValueToItem
 * shows the current flag in the box, and getValueFromItem writes the box's checked state back into
 * the flag.
 */
package df.util.engine.debug.item;

import android.app.Dialog;
import android.widget.CheckBox;

import df.util.android.LogUtil;
import df.util.android.ResourceUtil;
import df.util.engine.debug.DebugDialogItemHandler;

/**
 * <dl>
 * <dt>DebugDialogItemOfLogUtilSpecial.java</dt>
 * <dd>Description: Debug对话框 - 单个选项的处理策略 - LogUtil.S </dd>
 * </dl>
 */
public class DebugDialogItemOfLogUtilSpecial implements DebugDialogItemHandler {

    @Override
    public void setValueToItem(Dialog dialog) {
        CheckBox checkBox = (CheckBox) dialog.findViewById(ResourceUtil
                .getIdResourceIdFromName("enjoyit_debug_item_log_util_special"));
        // The id comes from a resource-name lookup. When the layout lacks that box, the flag is
        // neither shown nor changed.
        if (checkBox != null) {
            checkBox.setChecked(LogUtil.isLogSpecial);
        }
    }

    @Override
    public void getValueFromItem(Dialog dialog) {
        CheckBox checkBox = (CheckBox) dialog.findViewById(ResourceUtil
                .getIdResourceIdFromName("enjoyit_debug_item_log_util_special"));
        if (checkBox != null) {
            LogUtil.isLogSpecial = checkBox.isChecked();
        }
    }

}

package df.util.engine.debug;

import android.app.Dialog;

/**
 * <dl>
 * <dt>DebugDialogItemHandler.java</dt>
 * <dd>Description: Debug对话框 - 单个选项的处理策略 </dd>
 * </dl>
 */
public interface DebugDialogItemHandler {

    /** current value to the dialog's item */
    void setValueToItem(Dialog dialog);

    /** dialog's item to the current value */
    void getValueFromItem(Dialog dialog);
}

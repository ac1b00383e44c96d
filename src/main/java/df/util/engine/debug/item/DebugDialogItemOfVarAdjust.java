/*
 * Adds an entry to the debug dialog that opens a DebugVarAdjuster's own variable-editing dialog.
 * The adjuster lives in one static slot that setVarAdjuster fills and every instance of this
 * handler shares. The click handler reads that slot at click time, so an adjuster registered after
 * the debug dialog was filled is still used.
 */
package df.util.engine.debug.item;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.ResourceUtil;
import df.util.engine.debug.DebugDialogItemHandler;
import df.util.engine.debug.DebugManager;
import df.util.engine.debug.var.DebugVarAdjuster;

/**
 * <dl>
 * <dt>DebugDialogItemOfVarAdjust.java</dt>
 * <dd>Description: 运行时调节变量值 - View层 </dd>
 * </dl>
 */
public class DebugDialogItemOfVarAdjust implements DebugDialogItemHandler {

    public static final String TAG = Util.toTAG(DebugDialogItemOfVarAdjust.class);

    private static DebugVarAdjuster theDebugVarAdjuster = null;

    public static void setVarAdjuster(DebugVarAdjuster debugVarAdjuster) {
        // Registration happens only while DebugManager.isDebugEnable is set. Otherwise any
        // adjuster registered earlier stays in place and nothing is loaded.
        if (DebugManager.isDebugEnable) {
            LogUtil.d(TAG, "setVarAdjuster, ", "set current var adjuster = ", debugVarAdjuster);
            theDebugVarAdjuster = debugVarAdjuster;

            // init must run first, because readValueFile only applies values to settings that init
            // collected. A fresh adjuster has no cache, so its values come from its file.
            theDebugVarAdjuster.init();
            theDebugVarAdjuster.readValueFile(true);
        } else {
            LogUtil.e(TAG, "setVarAdjuster, ", "ignore var, LogUtil.isLogDebug = false");
        }
    }

    @Override
    public void setValueToItem(final Dialog dialog) {
        View view = dialog.findViewById(ResourceUtil.getIdResourceIdFromName("enjoyit_debug_item_var_adjust"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any adjuster is registered are ignored.
                if (theDebugVarAdjuster != null) {
                    Context context = dialog.getContext();
                    theDebugVarAdjuster.showValueSetting(context);
                }
            }
        });
    }

    @Override
    public void getValueFromItem(Dialog dialog) {
        // empty, values are saved from the var adjuster's own dialog
    }
}

/*
 * Checks debug dialog items against a dialog built from bare views that carry the expected
 * resource ids. The log items copy the static LogUtil switches into check boxes with
 * setValueToItem and back with getValueFromItem. The variable-adjust item answers a click by
 * showing an adjuster's dialog, but only for an adjuster set while DebugManager.isDebugEnable is
 * true. The static switches are reset after each test because they would outlive it.
 */
package df.util.engine.debug.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import df.util.android.ContextFileUtil;
import df.util.android.LogUtil;
import df.util.engine.debug.DebugDialogItemHandler;
import df.util.engine.debug.DebugManager;
import df.util.engine.debug.var.DebugVarAdjuster;

import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugDialogItemsTest {

    /**
     * Static field that the adjuster sets; 1.5 is its value before any file has been read.
     */
    public static class AnimVars {
        public static float step = 1.5f;
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Looks up an id resource by name in this package; getIdentifier gives 0 when no such id
     * exists.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Items find their views through the dialog by id, so the bare views only need the right ids
     * and not the real layout.
     */
    private Dialog dialogWith(View... views) {
        LinearLayout layout = new LinearLayout(activity);
        for (View view : views) {
            layout.addView(view);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        return dialog;
    }

    @After
    public void resetSwitches() {
        LogUtil.isLogDebug = false;
        LogUtil.isLogSpecial = false;
        LogUtil.isLogVerbose = false;
        DebugManager.isDebugEnable = false;
    }

    @Test
    public void logUtilItemsPutTheSwitchesIntoTheirCheckBoxesAndBack() {
        String[] names = { "enjoyit_debug_item_log_util_debug", "enjoyit_debug_item_log_util_special",
                "enjoyit_debug_item_log_util_verbose" };
        CheckBox[] boxes = new CheckBox[names.length];
        for (int i = 0; i < names.length; i++) {
            boxes[i] = new CheckBox(activity);
            boxes[i].setId(id(names[i]));
        }
        Dialog dialog = dialogWith(boxes);
        DebugDialogItemHandler[] items = { new DebugDialogItemOfLogUtilDebug(), new DebugDialogItemOfLogUtilSpecial(),
                new DebugDialogItemOfLogUtilVerbose() };

        LogUtil.isLogDebug = true;
        LogUtil.isLogSpecial = false;
        LogUtil.isLogVerbose = true;
        // Each item reads its own switch and sets the box with its id, so with debug, special and
        // verbose at true, false and true the boxes show the same values.
        for (DebugDialogItemHandler item : items) {
            item.setValueToItem(dialog);
        }
        assertArrayEquals(new boolean[] { true, false, true },
                new boolean[] { boxes[0].isChecked(), boxes[1].isChecked(), boxes[2].isChecked() });

        // Flipping every box and reading back inverts each switch, which shows the box-to-switch
        // direction works too.
        for (CheckBox box : boxes) {
            box.toggle();
        }
        for (DebugDialogItemHandler item : items) {
            item.getValueFromItem(dialog);
        }
        assertArrayEquals(new boolean[] { false, true, false },
                new boolean[] { LogUtil.isLogDebug, LogUtil.isLogSpecial, LogUtil.isLogVerbose });
    }

    @Test
    public void varAdjustItemKeepsItsAdjusterOnlyWithDebugEnabled() throws Exception {
        // The adjuster's value file for AnimVars is df.AnimVars.var; it holds step=4.5, which only
        // an adjuster that loads the file would apply.
        FileWriter writer = new FileWriter(ContextFileUtil.openFile(activity, "df.AnimVars.var"));
        writer.write("step=4.5\n");
        writer.close();
        View view = new View(activity);
        view.setId(id("enjoyit_debug_item_var_adjust"));
        Dialog dialog = dialogWith(view);
        // Shown so that it is the latest dialog; a click that opens nothing leaves it the latest.
        dialog.show();
        // Binds the click handling of the var_adjust view.
        new DebugDialogItemOfVarAdjust().setValueToItem(dialog);

        // With debug off, the new adjuster leaves the file unapplied (step stays 1.5), and the
        // click opens no new dialog.
        DebugManager.isDebugEnable = false;
        DebugDialogItemOfVarAdjust.setVarAdjuster(new DebugVarAdjuster<AnimVars>(AnimVars.class));
        assertEquals(1.5f, AnimVars.step, 0f);
        view.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // With debug on, the new adjuster reads the file, and the click shows the dialog holding
        // the variable list.
        DebugManager.isDebugEnable = true;
        DebugDialogItemOfVarAdjust.setVarAdjuster(new DebugVarAdjuster<AnimVars>(AnimVars.class));
        assertEquals(4.5f, AnimVars.step, 0f);
        view.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(id("enjoyit_debug_var_list")));
    }
}

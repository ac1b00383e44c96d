/*
 * Runs DebugVarAdjuster over the static fields of Vars. Its dialog lists each numeric field with a
 * description and the current value. OK parses the typed values into the fields and writes them to
 * df.Vars.var, Cancel changes nothing, and readValueFile puts the saved values back into the
 * fields.
 */
package df.util.engine.debug.var;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import df.util.android.ContextFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugVarAdjusterTest {

    /**
     * comment_speed is the description shown on the speed row; count, delay and speed cover int,
     * long and float fields.
     */
    public static class Vars {
        public static final String comment_speed = "move speed";
        public static float speed = 1.5f;
        public static int count = 3;
        public static long delay = 100;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * A set, because the order of the saved lines is not checked.
     */
    private static HashSet<String> lines(File file) throws Exception {
        return new HashSet<String>(Files.readAllLines(file.toPath()));
    }

    /**
     * Each row's cells are found by tag, and each tag is the same string as the matching id name.
     */
    private static TextView cell(TableLayout table, int row, String tag) {
        return (TextView) table.getChildAt(row).findViewWithTag(tag);
    }

    @Test
    public void dialogSetsAndSavesTheFieldsAndTheFileSetsThemAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugVarAdjuster<Vars> adjuster = new DebugVarAdjuster<Vars>(Vars.class);
        adjuster.init();

        adjuster.showValueSetting(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TableLayout table = (TableLayout) dialog.findViewById(id(activity, "enjoyit_debug_var_list"));
        // Rows come sorted by name, a field with no comment_ entry shows an empty description, and
        // every value prints as a float, so count 3 shows as 3.0.
        String[][] expected = { { "count", "", "3.0" }, { "delay", "", "100.0" }, { "speed", "move speed", "1.5" } };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], cell(table, i, "enjoyit_debug_var_name").getText().toString());
            assertEquals(expected[i][1], cell(table, i, "enjoyit_debug_var_desc").getText().toString());
            assertEquals(expected[i][2], cell(table, i, "enjoyit_debug_var_curr").getText().toString());
        }
        // Only three rows are visible; the table's fourth child is hidden.
        assertEquals(View.GONE, table.getChildAt(3).getVisibility());

        // The typed values go into the set column of the count, delay and speed rows in that
        // order.
        cell(table, 0, "enjoyit_debug_var_set").setText("7");
        cell(table, 1, "enjoyit_debug_var_set").setText("250");
        cell(table, 2, "enjoyit_debug_var_set").setText("2.5");
        dialog.findViewById(id(activity, "enjoyit_debug_var_button_ok")).performClick();
        assertFalse(dialog.isShowing());
        // OK converts each text to the field's own type: 7 to int, 250 to long, 2.5 to float.
        assertEquals(7, Vars.count);
        assertEquals(250, Vars.delay);
        assertEquals(2.5f, Vars.speed, 0f);
        File file = ContextFileUtil.openFile(activity, "df.Vars.var");
        // The file stores each value in float form, one name=value per line, so count is written
        // as 7.0.
        HashSet<String> saved = new HashSet<String>(Arrays.asList("count=7.0", "delay=250.0", "speed=2.5"));
        assertEquals(saved, lines(file));

        adjuster.showValueSetting(activity);
        dialog = ShadowDialog.getLatestDialog();
        table = (TableLayout) dialog.findViewById(id(activity, "enjoyit_debug_var_list"));
        cell(table, 2, "enjoyit_debug_var_set").setText("9");
        // Cancel closes without reading the set column, so speed keeps 2.5 and the file is
        // unchanged.
        dialog.findViewById(id(activity, "enjoyit_debug_var_button_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2.5f, Vars.speed, 0f);
        assertEquals(saved, lines(file));

        Vars.count = 0;
        Vars.delay = 0;
        Vars.speed = 0f;
        // Reading the saved file brings all three zeroed fields back to 7, 250 and 2.5.
        adjuster.readValueFile(false);
        assertEquals(7, Vars.count);
        assertEquals(250, Vars.delay);
        assertEquals(2.5f, Vars.speed, 0f);
    }
}

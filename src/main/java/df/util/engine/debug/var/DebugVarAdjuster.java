/*
 * Lets a developer edit, at run time, the public static non-final number fields of a given class,
 * and keeps the edits in a key=value file. init gathers the eligible fields by reflection into
 * settings ordered by name. readValueFile applies stored values from the file to those fields.
 * showValueSetting opens a full-screen dialog with one table row per field, and its OK button
 * calls writeValue, which sets the fields and rewrites the file. All field access is reflective on
 * static fields, and the application context held here is used for resource lookups and file
 * access.
 */
package df.util.engine.debug.var;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import df.util.Util;
import df.util.android.ContextFileUtil;
import df.util.android.LogUtil;
import df.util.android.ResourceUtil;
import df.util.engine.entity.DefaultApplication;
import df.util.type.CsvReader;
import df.util.type.CsvWriter;
import df.util.type.KeyValueModel;
import df.util.type.NumberUtil;
import df.util.type.SortedList;
import df.util.type.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <dl>
 * <dt>DebugVarAdjuster.java</dt>
 * <dd>Description: 运行时调节变量值 </dd>
 * </dl>
 */
public class DebugVarAdjuster<VAR> {

    /**
     * Describes one editable field. Its name doubles as the key in the value file, desc comes from
     * a matching comment field, and editText is bound only once refreshView has filled a row for
     * it.
     */
    public static class ValueSetting {
        public String name; // var field name
        public String desc; // comment_${fieldName}

        public EditText editText; // input for the new value

        @Override
        public String toString() {
            return "ValueSetting{" + "name='" + name + '\'' + ", desc='" + desc + '\'' + '}';
        }
    }

    public static final String TAG = Util.toTAG(DebugVarAdjuster.class);

    /**
     * Splits each line of the value file into key and value; for example, the line speed=1.5 gives
     * key speed and value 1.5.
     */
    public static final char CSV_SEPARATOR = '=';

    /**
     * Passed to CsvReader as the quote character when the file is read.
     */
    public static final char CSV_QUOTECHAR = ' ';

    /**
     * These layout and id names are resolved by name through ResourceUtil, so the layout must use
     * exactly these names. The TAG_VAR_* strings further down are view tags inside each table row,
     * not ids.
     */
    public static final String DIALOG = "enjoyit_debug_var_dialog";

    public static final String BUTTON_OK = "enjoyit_debug_var_button_ok";

    public static final String BUTTON_CANCEL = "enjoyit_debug_var_button_cancel";

    public static final String ID_VAR_LIST = "enjoyit_debug_var_list";

    public static final String TAG_VAR_NAME = "enjoyit_debug_var_name";

    public static final String TAG_VAR_DESC = "enjoyit_debug_var_desc";

    public static final String TAG_VAR_CURR = "enjoyit_debug_var_curr";

    public static final String TAG_VAR_SET = "enjoyit_debug_var_set";

    /**
     * Application context taken from DefaultApplication at construction. It is used for resource
     * lookups and for opening the value file.
     */
    private Context m_Context = null;

    private Class<VAR> m_VarClass = null;

    /**
     * A field x can carry its description in a public static field named comment_x. That field's
     * toString value becomes the setting's desc.
     */
    public static String toCommentFieldName(String fieldName) {
        return "comment_" + fieldName;
    }

    /**
     * Name of the value file. When it is empty, toVarValueFile yields null and both loading and
     * saving are skipped.
     */
    public String m_VarFileName = null;

    public DebugVarAdjuster(Class<VAR> varClass) {
        // The default file name is the class's TAG followed by .var.
        this(varClass, Util.toTAG(varClass) + ".var");
    }

    public DebugVarAdjuster(Class<VAR> varClass, String varFileName) {
        m_VarClass = varClass;
        m_VarFileName = varFileName;

        m_Context = DefaultApplication.getContext();
    }

    /**
     * init adds settings to rawSettingList, while every reader goes through valueSettingList,
     * which is built over it with the name comparator below.
     */
    private final List<ValueSetting> rawSettingList = new ArrayList<ValueSetting>();
    private final List<ValueSetting> valueSettingList = new SortedList<ValueSetting>(rawSettingList,
            new Comparator<ValueSetting>() {
                @Override
                public int compare(ValueSetting lhs, ValueSetting rhs) {
                    // Nulls sort first; otherwise field names compare lexically, so alpha comes
                    // before beta.
                    if (lhs == null && rhs == null) {
                        return 0;
                    } else if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        return lhs.name.compareTo(rhs.name);
                    }
                }
            });

    public void init() {
        try {
            // getFields returns only public fields, including inherited ones. The checks below
            // then drop final and instance fields, so a public static final comment_x is skipped
            // while a public static float x is kept.
            Field[] fields = m_VarClass.getFields();
            for (Field f : fields) {
                int modifier = f.getModifiers();
                int fieldFinal = (modifier & Modifier.FINAL);
                int fieldStatic = (modifier & Modifier.STATIC);
                int fieldPublic = (modifier & Modifier.PUBLIC);
                if (fieldFinal != 0) {
                    continue;
                } else if (fieldStatic != Modifier.STATIC) {
                    continue;
                } else if (fieldPublic != Modifier.PUBLIC) {
                    continue;
                }

                ValueSetting vs = new ValueSetting();
                vs.name = f.getName();
                // A missing comment field is not an error here. The lookup logs only the exception
                // message and desc becomes an empty string.
                vs.desc = getVarValueAsString("ValueSetting", toCommentFieldName(f.getName()), false);

                this.rawSettingList.add(vs);
            }
            LogUtil.v(TAG, "init, ", "valueSettingList = ", this.valueSettingList);
        } catch (Exception e) {
            // Any reflection failure ends the scan, keeping the settings added so far.
            LogUtil.e(TAG, "init, ", e);
        }
    }

    /**
     * Holds the last non-empty map read from the file. readValueFile(true) reuses it instead of
     * reading the file again.
     */
    private HashMap<String, Float> valueCacheMap;

    /**
     * update current value
     *
     * @param useCache
     *            whether to use cache
     */
    public void readValueFile(boolean useCache) {
        // With useCache false, or with nothing cached yet, the file is read. A null or empty
        // result leaves both the cache and the fields unchanged.
        HashMap<String, Float> map = null;
        if (useCache) {
            map = this.valueCacheMap;
        }
        if (map == null) {
            map = loadValue();
        }

        if (map != null && map.size() > 0) {
            valueCacheMap = map;

            // Only settings whose name appears as a key are changed. File keys with no matching
            // setting are ignored here.
            for (ValueSetting vs : this.valueSettingList) {
                String key = toKeyOfVar(vs);
                Float val = map.get(key);
                if (val != null) {
                    setVarValue("readValueFile, ", val, vs.name);
                }
            }
        } else {
            LogUtil.d(TAG, "readValueFile, ", "value not existed");
        }
    }

    /**
     * update variable from dialog
     */
    public void showValueSetting(Context context) {
        // The dialog is inflated with the caller's context, but resource ids are resolved through
        // m_Context. Any failure is logged and no dialog appears.
        try {
            LogUtil.d(TAG, "showValueSetting, ", "create dialog");
            LayoutInflater factory = LayoutInflater.from(context);
            int layoutId = ResourceUtil.getLayoutResourceIdFromName(m_Context, DIALOG);
            final View dlgEntryView = factory.inflate(layoutId, null);
            final Dialog dlg = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
            dlg.setContentView(dlgEntryView);

            // With cancelling disabled, the back key and outside touches cannot close the dialog,
            // so only OK or Cancel can. Cancel discards the typed values and leaves the fields and
            // the file untouched.
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);

            int okId = ResourceUtil.getIdResourceIdFromName(m_Context, BUTTON_OK);
            dlgEntryView.findViewById(okId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "showValueSetting, ", "save value");
                    writeValue(); // save to variable and file
                    dlg.dismiss();
                }
            });
            int cancelId = ResourceUtil.getIdResourceIdFromName(m_Context, BUTTON_CANCEL);
            dlgEntryView.findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });

            // Rows must be filled before the dialog shows, because writeValue reads the editText
            // that refreshView binds to each setting.
            refreshView(dlgEntryView);

            dlg.show();
        } catch (Exception e) {
            LogUtil.e(TAG, "showValueSetting, ", "show value setting failure", e);
        }
    }

    /**
     * The layout supplies a fixed number of rows, and row i shows the i-th setting in name order.
     * With 10 rows and 3 settings, rows 0 to 2 are visible and rows 3 to 9 are GONE.
     */
    private void refreshView(View dlgEntryView) {
        int tableId = ResourceUtil.getIdResourceIdFromName(ID_VAR_LIST);
        TableLayout table = (TableLayout) dlgEntryView.findViewById(tableId);

        final int count = table.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of the table must be a TableRow with an id, since the id's entry name is
            // looked up for the log.
            final TableRow row = (TableRow) table.getChildAt(i);

            int rowId = row.getId();
            String rowName = dlgEntryView.getResources().getResourceEntryName(rowId);
            LogUtil.d(TAG, "refreshView, ", "index = " + i + ", id = " + rowId + ", name = " + rowName);

            if (i >= this.valueSettingList.size()) {
                row.setVisibility(View.GONE);
                LogUtil.d(TAG, "refreshView, ", "row is gone, index = " + i);
            } else {
                row.setVisibility(View.VISIBLE);
                LogUtil.d(TAG, "refreshView, ", "row is visible, index = " + i);

                ValueSetting vs = this.valueSettingList.get(i);

                // key <=> field
                String vsName = vs.name;
                // The current-value label and the input field both start from the field's present
                // value, read as a float.
                float vsValue = getVarValue("refreshView, ", vs.name);

                LogUtil.d(TAG, "refreshView, ", "object, tag = ", vsName, ", value = ", vsValue);

                TextView viewName = (TextView) row.findViewWithTag(TAG_VAR_NAME);
                viewName.setText(vs.name);

                TextView viewDesc = (TextView) row.findViewWithTag(TAG_VAR_DESC);
                viewDesc.setText(vs.desc);

                TextView viewCurr = (TextView) row.findViewWithTag(TAG_VAR_CURR);
                viewCurr.setText(String.valueOf(vsValue));

                EditText viewSet = (EditText) row.findViewWithTag(TAG_VAR_SET);
                viewSet.setText(String.valueOf(vsValue));
                // Binding the input here is what lets writeValue read the edited text later.
                vs.editText = viewSet;
            }
        }

        table.invalidate(); // redraw
    }

    /**
     * read csv-format file, format: key=value
     *
     * @return name/value map, or null if nothing was read
     */
    private HashMap<String, Float> loadValue() {
        // The map is created only when a first row is read, so an empty or missing file yields
        // null rather than an empty map. If reading fails partway, the rows parsed before the
        // failure are still returned.
        HashMap<String, Float> map = null;
        try {
            LogUtil.v(TAG, "loadValue, ", "value file = ", m_VarFileName);
            File f = toVarValueFile();
            if (f != null) {
                FileReader fr = new FileReader(f);
                try {
                    CsvReader cr = new CsvReader(fr, CSV_SEPARATOR, CSV_QUOTECHAR, 0);
                    // The key is taken from index 0 and the value from index 1. A later duplicate
                    // key overwrites an earlier one.
                    for (String[] row = cr.readNext(); row != null; row = cr.readNext()) {
                        String key = row[0];
                        String val = row[1];
                        LogUtil.v(TAG, "loadValue, ", "value read, key = ", key, ", val = ", val);
                        if (map == null) {
                            map = new HashMap<String, Float>();
                        }
                        map.put(key, NumberUtil.toFloat(val));
                    }
                } finally {
                    // Closing in finally releases the reader even when parsing throws.
                    fr.close();
                }
                LogUtil.d(TAG, "loadValue, ", "read value success");
            } else {
                LogUtil.d(TAG, "loadValue, ", "var file is not needed");
            }

        } catch (FileNotFoundException e) {
            // A missing file is logged with its message only, and the method returns null.
            LogUtil.d(TAG, "loadValue, ", "read value failure, exp = ", e.getMessage());
        } catch (Exception e) {
            LogUtil.d(TAG, "loadValue, ", "read value failure", e);
        }
        return map;
    }

    /**
     * Saves by merging. The file is read again, the values typed into the dialog replace or add
     * their keys, keys with no matching setting are kept, and the whole map is written back. Each
     * field is set before the file is written, so a write failure still leaves the new values in
     * the fields.
     */
    private void writeValue() {
        // NOTE: correspond to loadValue

        File f = toVarValueFile();
        if (f == null) {
            LogUtil.d(TAG, "writeValue, ", "var file is not needed");
            return;
        }

        // read current value
        HashMap<String, Float> map = loadValue();
        if (map == null) {
            map = new HashMap<String, Float>();
        }

        try {
            // update with '#valueSettingList' value
            for (ValueSetting vs : this.valueSettingList) {
                String key = toKeyOfVar(vs);
                // Text from each row is converted with NumberUtil.toFloat. For an int field,
                // setVarValue then truncates, so 2.9 becomes 2.
                float val = NumberUtil.toFloat(vs.editText.getText().toString());
                LogUtil.v(TAG, "writeValue, ", "value write, key = ", key, ", val = ", val);

                // save to both map and field
                setVarValue("writeValue, ", val, vs.name);
                map.put(key, val);
            }

            // convert map to 'List<String[]>'
            ArrayList<String[]> list = new ArrayList<String[]>();
            // HashMap does not keep order, so keys may be written in a different order than they
            // were read.
            Set<String> set = map.keySet();
            for (String key : set) {
                float val = map.get(key);
                list.add(new String[] { key, String.valueOf(val) });
            }

            // write to file
            CsvWriter cw = new CsvWriter();
            KeyValueModel m = new KeyValueModel(list);

            LogUtil.d(TAG, "writeValue, ", "value file = ", m_VarFileName);
            // Pairs are joined with the same '=' that loadValue splits on.
            cw.write(f, m, CSV_SEPARATOR);

            LogUtil.d(TAG, "writeValue, ", "save value success");
        } catch (Exception e) {
            LogUtil.e(TAG, "writeValue, ", "save value failure", e);
        }
    }

    /**
     * getFloat widens int and long fields to float. For any other type, or an unknown name, the
     * exception is logged and 0 is returned.
     */
    public float getVarValue(String hintHead, String fieldName) {
        float varValue = 0;
        try {
            Field variable = m_VarClass.getField(fieldName);
            Class classType = variable.getType();
            varValue = variable.getFloat(null);
            LogUtil.v(TAG, hintHead, "getVarValue, ", "name = ", fieldName, ", type = ", classType, ", value = ",
                    varValue);
        } catch (Exception e) {
            LogUtil.d(TAG, hintHead, e);
        }
        return varValue;
    }

    /**
     * Returns an empty string when the field is missing or holds null. logException chooses
     * between logging the whole exception and only its message.
     */
    public String getVarValueAsString(String hintHead, String fieldName, boolean logException) {
        String value = "";
        try {
            Field variable = m_VarClass.getField(fieldName);
            Object fieldValue = variable.get(null);
            value = fieldValue.toString();
            LogUtil.v(TAG, hintHead, "getVarValue, ", "name = ", fieldName, ", value = ", value);
        } catch (Exception e) {
            if (logException) {
                LogUtil.d(TAG, hintHead, e);
            } else {
                LogUtil.d(TAG, hintHead, e.getMessage());
            }
        }
        return value;
    }

    /**
     * Dispatches on the primitive type name, and the casts truncate toward zero, so 3.7 becomes 3
     * for both int and long. Any other type, including double or a boxed Float, goes to
     * LogUtil.exception and is not assigned.
     */
    public void setVarValue(String hintHead, float newValue, String fieldName) {
        try {
            Field variable = m_VarClass.getField(fieldName);
            Class<?> classType = variable.getType();

            if (classType.getName().equals("float")) {
                variable.setFloat(null, newValue);
            } else if (classType.getName().equals("long")) {
                variable.setLong(null, (long) newValue);
            } else if (classType.getName().equals("int")) {
                variable.setInt(null, (int) newValue);
            } else {
                LogUtil.exception(TAG, hintHead, "BUG: illegal field = " + variable);
            }

            LogUtil.v(TAG, hintHead, "setVarValue, ", "name = ", fieldName, ", value = ", newValue);
        } catch (Exception e) {
            LogUtil.e(TAG, hintHead, e);
        }
    }

    /**
     * The field name is the file key, so a renamed field no longer picks up its stored value;
     * writeValue still keeps the old key in the file.
     */
    private String toKeyOfVar(ValueSetting vs) {
        return vs.name;
    }

    /**
     * Returns null both for an empty name and when ContextFileUtil.openFile throws
     * FileNotFoundException. Callers then skip reading or writing.
     */
    private File toVarValueFile() {
        try {
            String fileName = m_VarFileName;
            if (!StringUtil.empty(fileName)) {
                return ContextFileUtil.openFile(m_Context, fileName);
            }
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "toVarValueFile, ", e);
        }
        return null;
    }
}

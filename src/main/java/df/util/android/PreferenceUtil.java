/*
 * Reads and writes single boolean or int records in SharedPreferences, either in the app's default
 * file or in a named private file. Each save opens an editor and commits at once, so every call
 * writes synchronously. The two kinds of file are separate: a key saved in one cannot be read
 * through the other.
 */
package df.util.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// 记录保存在默认的SharedPreferences中, 或指定名称的SharedPreferences文件中
public class PreferenceUtil {

    private static SharedPreferences toPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences toPreferences(Context context, String prefsName) {
        // MODE_PRIVATE keeps the named file readable only by this app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean readRecord(Context context, String key, boolean defaultValue) {
        return toPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean readRecord(Context context, String prefsName, String key, boolean defaultValue) {
        return toPreferences(context, prefsName).getBoolean(key, defaultValue);
    }

    /**
     * Int records exist only for the default file; there is no named-file form.
     */
    public static int readRecord(Context context, String key, int defaultValue) {
        return toPreferences(context).getInt(key, defaultValue);
    }

    public static void saveRecord(Context context, String key, boolean value) {
        // commit writes before it returns, and its boolean result is not checked here.
        toPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void saveRecord(Context context, String prefsName, String key, boolean value) {
        toPreferences(context, prefsName).edit().putBoolean(key, value).commit();
    }

    public static void saveRecord(Context context, String key, int value) {
        toPreferences(context).edit().putInt(key, value).commit();
    }
}

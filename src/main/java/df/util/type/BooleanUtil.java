/*
 * Converts Boolean objects and strings to primitive booleans. Null falls back to false, and empty
 * text falls back to false or to a default the caller gives.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

public class BooleanUtil {

    public static final String TAG = Util.toTAG(BooleanUtil.class);


    public static boolean toBoolean(Boolean b) {
        // Null counts as false, so callers never unbox null.
        boolean res = (b == null ? false : b.booleanValue());

        return res;
    }

    public static boolean toBoolean(String str) {
        boolean res = BooleanUtil.toBoolean(str, false);

        return res;
    }

    /**
     * Only non-empty input reaches toRawBoolean, and any other text gives false, not the default:
     * toBoolean("no", true) returns false.
     */
    public static boolean toBoolean(String str, boolean pDefBoolean) {
        boolean res = pDefBoolean;

        if (!StringUtil.empty(str)) {
            try {
                res = BooleanUtil.toRawBoolean(str);
            }
            catch(Exception e) {
                LogUtil.e(TAG, "toBoolean, failure, str = " + str, e);
            }
        }

        return res;
    }

    public static boolean toRawBoolean(String str) throws Exception {
        boolean res = str.trim().equalsIgnoreCase("true");

        return res;
    }
}

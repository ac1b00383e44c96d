/*
 * Log tags are "df." plus the class's simple name, for example df.Util.
 */
package df.util;

public class Util {

    public static final String TAG_PREFIX = "df.";

    public static String toTAG(Class<?> clazz) {
        return TAG_PREFIX + clazz.getSimpleName();
    }
}

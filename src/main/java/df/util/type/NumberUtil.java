/*
 * Integer and float clamping helpers plus lenient parsing. Every toX parser goes through toNumber,
 * which trims and parses into BigDecimal, so text such as " 1.9 " or "1e3" is accepted and then
 * narrowed to int, long or float.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

import java.math.BigDecimal;

public class NumberUtil {

    public static final String TAG = Util.toTAG(NumberUtil.class);

    public static int abs(int v) {
        return Math.abs(v);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int adjustMaxRange(int value, int max) {
        return Math.min(value, max);
    }

    public static int adjustMinRange(int value, int min) {
        return Math.max(value, min);
    }

    public static float adjustMinRange(float value, float min) {
        return Math.max(value, min);
    }

    /**
     * Min is applied first and max last, so if min exceeds max the result is max: adjustRange(5,
     * 10, 3) gives 3.
     */
    public static int adjustRange(int value, int min, int max) {
        return adjustMaxRange(adjustMinRange(value, min), max);
    }

    /**
     * Decrements but never below min: minusOne(0, 0) stays 0.
     */
    public static int minusOne(int value, int min) {
        return adjustMinRange(value - 1, min);
    }

    // 宽松解析: 空串或格式错误时返回null
    private static BigDecimal toNumber(String s) {
        if (!StringUtil.empty(s)) {
            try {
                return new BigDecimal(s.trim());
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "toNumber, ", "failure, s = ", s);
            }
        }
        return null;
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int defaultValue) {
        BigDecimal n = toNumber(s);
        // intValue drops the fraction, so "3.7" gives 3, and for values beyond int range keeps
        // only the low 32 bits.
        return n == null ? defaultValue : n.intValue();
    }

    public static long toLong(String s) {
        BigDecimal n = toNumber(s);
        // Blank or malformed text gives 0 here; unlike toInt there is no variant taking a default.
        return n == null ? 0 : n.longValue();
    }

    public static float toFloat(String s) {
        BigDecimal n = toNumber(s);
        return n == null ? 0 : n.floatValue();
    }
}

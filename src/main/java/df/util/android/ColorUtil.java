/*
 * Splits and rebuilds ARGB ints: alpha is the top byte and RGB is the low three bytes.
 */
package df.util.android;

public class ColorUtil {

    public static int toAlphaFromColor(int color) {
        return color >>> 24;
    }

    // 保留颜色的RGB, 替换透明度
    public static int toColorFromAlphaAndRGB(int alpha, int color) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}

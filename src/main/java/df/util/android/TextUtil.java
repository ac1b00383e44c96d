/*
 * Wraps text into fixed-width lines for a font where every character has the same width, and
 * reports the widest line in pixels.
 */
package df.util.android;

import java.util.List;

public class TextUtil {

    // 按等宽字体把文本折行填入列表(遇换行符另起一行, 超出框高的行不再加入), 返回最宽一行的像素宽度
    public static int fillTextLineAndReturnMaxWidth(List<String> outLines, String content, int boxWidth,
                                                    int boxHeight, int fontWidth, int fontHeight) {
        int maxChars = Math.max(1, boxWidth / Math.max(1, fontWidth));
        int maxWidth = 0;
        for (String paragraph : content.split("\n", -1)) {
            // The begin == 0 case lets an empty paragraph still add one empty line.
            for (int begin = 0; begin == 0 || begin < paragraph.length(); begin += maxChars) {
                // Lines already in outLines count toward the height. For example, with boxWidth
                // 100 and fontWidth 12 (8 characters per line), boxHeight 30 and fontHeight 12,
                // "abcdefghijklmnopqrst" adds "abcdefgh" and "ijklmnop", then stops at the third
                // line because 3*12 > 30, and returns 96.
                if (boxHeight > 0 && (outLines.size() + 1) * fontHeight > boxHeight && !outLines.isEmpty()) {
                    return maxWidth;
                }
                String line = paragraph.substring(begin, Math.min(paragraph.length(), begin + maxChars));
                outLines.add(line);
                maxWidth = Math.max(maxWidth, line.length() * fontWidth);
            }
        }
        return maxWidth;
    }
}

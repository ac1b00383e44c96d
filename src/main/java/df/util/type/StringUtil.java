/*
 * Null-tolerant string tests plus last-separator cutting and a tokenizer. Here empty means blank:
 * whitespace-only text counts as empty, contains reuses that test, and split drops empty pieces.
 */
package df.util.type;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    public static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean contains(String s, String sub) {
        // A blank sub never matches, although String.contains would find an empty string in any
        // text.
        return s != null && !empty(sub) && s.contains(sub);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean startWith(String s, String[] prefixes) {
        if (s != null && prefixes != null) {
            for (String prefix : prefixes) {
                if (prefix != null && s.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 最后一个分隔符之前的部分, 没有分隔符时返回原串
    public static String getLastPrefix(String s, String sep) {
        // Unlike the other helpers here, a null s throws.
        int index = s.lastIndexOf(sep);
        return index < 0 ? s : s.substring(0, index);
    }

    // 最后一个分隔符之后的部分, 没有分隔符时返回原串
    public static String getLastSuffix(String s, String sep) {
        int index = s.lastIndexOf(sep);
        return index < 0 ? s : s.substring(index + sep.length());
    }

    public static String[] split(String s, String sep) {
        return split(s, sep, false);
    }

    // 按分隔符切分, 可去掉每段的首尾空白, 丢弃空段
    public static String[] split(String s, String sep, boolean trim) {
        List<String> list = new ArrayList<String>();
        // begin runs up to s.length() inclusive so a last piece is still read; once end reaches
        // the length, begin moves past it and the loop ends. A null s gives an empty array.
        // Example: split("a,,b,", ",") gives [a, b].
        for (int begin = 0, end; s != null && begin <= s.length(); begin = end + sep.length()) {
            end = s.indexOf(sep, begin);
            if (end < 0) {
                end = s.length();
            }
            // With trim, whitespace-only pieces become empty and are dropped too: " a , ,b" with
            // sep "," gives [a, b].
            String part = trim ? s.substring(begin, end).trim() : s.substring(begin, end);
            if (part.length() > 0) {
                list.add(part);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static String[] splitWithoutBackspace(String s, String sep) {
        return split(s, sep, true);
    }
}

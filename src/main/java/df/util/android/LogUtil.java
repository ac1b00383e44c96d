/*
 * Static logging facade over android.util.Log that can also print to System.out. Each level method
 * first checks a public level flag. Verbose and debug calls also consult a per-tag enable map, and
 * the suffixed variants (1s, 2s, 5s, 10s) consult a shared per-window timestamp, so they emit at
 * most once per window. The Object varargs overloads treat a trailing Throwable as the attached
 * exception. When debug is on, toTimeTag appends a time string to the tag and registers each tag
 * it sees in the enable map.
 */
package df.util.android;

import android.util.Log;

import df.util.Util;
import df.util.type.TimeUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogUtil {
    public static final String TAG = Util.toTAG(LogUtil.class);

    public static boolean isLogSpecial = false; // $特殊
    /**
     * Level switches read on every call; verbose and debug start off, and info, warn and error
     * start on. Callers may flip them at any time because they are public and mutable.
     */
    public static boolean isLogVerbose = false; // v
    public static boolean isLogDebug   = false; // d
    public static boolean isLogInfo    = true;  // i
    public static boolean isLogWarn    = true;  // w
    public static boolean isLogError   = true;  // e

    /**
     * When true, messages go to System.out with the tag prefix and exceptions go through
     * printStackTrace; the is*Loggable checks then report true for every level.
     */
    public static boolean isUsingSystemOut = false;

    /**
     * Maps a tag as passed by the caller to whether verbose and debug output is allowed for it. A
     * missing tag counts as enabled, so only an explicit FALSE silences a tag. Info, warn and
     * error never look here.
     */
    public static Map<String, Boolean>       theTagToEnabledMap = new ConcurrentHashMap<String, Boolean>();
    /**
     * Keys are whole message strings shared by vOnce, dOnce and iOnce, so a message already shown
     * by one of them is suppressed in the others for the rest of the process.
     */
    public static Map<String, Boolean>       theLogShownMap     = new ConcurrentHashMap<String, Boolean>();

    /**
     * These quick helpers ignore all level flags and the tag map and always write under this
     * class's own TAG.
     */
    public static void log(int i0) {
        Log.d(TAG, "i0 = " + i0);
    }
    public static void log(int i0, int i1) {
        Log.d(TAG, "i0 = " + i0 + ", i1 = " + i1);
    }
    public static void log(String s0) {
        Log.d(TAG, "s0 = " + s0);
    }
    public static void log(String s0, String s1) {
        Log.d(TAG, "s0 = " + s0 + ", s1 = " + s1);
    }
    public static void log(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    /**
     * Reports only what Log.isLoggable says for the raw tag; the isLogVerbose flag is not
     * consulted, so a true result does not mean v() will print.
     */
    public static boolean isVerboseLoggable(String tag) {
        return isUsingSystemOut || Log.isLoggable(tag, Log.VERBOSE);
    }

    public static boolean isDebugLoggable(String tag) {
        return isUsingSystemOut || Log.isLoggable(tag, Log.DEBUG);
    }

    public static boolean isInfoLoggable(String tag) {
        return isUsingSystemOut || Log.isLoggable(tag, Log.INFO);
    }

    public static boolean isWarnLoggable(String tag) {
        return isUsingSystemOut || Log.isLoggable(tag, Log.WARN);
    }

    public static boolean isErrorLoggable(String tag) {
        return isUsingSystemOut || Log.isLoggable(tag, Log.ERROR);
    }

    /**
     * Chosen by overload resolution when every argument is a String; the parts are joined by
     * toStringBuilder with a trailing space each, so v(t, "a", "b") yields "a b ".
     */
    public static void v(String tag, String... hintArray) {
        if (isLogVerbose  && isTagEnabled(tag)) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.v(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    /**
     * Handles mixed argument types: only the last element is taken as the attached exception, yet
     * every Throwable is dropped from the text. For example, v(t, "load", 3, ex) prints "load 3 "
     * with ex attached.
     */
    public static void v(String tag, Object... hintArray) {
        if (isLogVerbose  && isTagEnabled(tag)) {
            Throwable e = null;
            // The length check keeps an empty varargs call from indexing position -1; in that case
            // e stays null and Log receives a null throwable.
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.v(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * The window check is the last operand of the && chain, so the shared one-second slot is
     * consumed only when verbose is on and the tag is enabled.
     */
    public static void v1s(String tag, String... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond1Passed()) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.v(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    public static void v1s(String tag, Object... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond1Passed()) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.v(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Uses the two-second window; calls that fall inside the window are dropped outright rather
     * than queued.
     */
    public static void v2s(String tag, String... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond2Passed()) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.v(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    public static void v2s(String tag, Object... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond2Passed()) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.v(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * The five-second throttled form; it shares lastLogTimeSecond5 with its Object overload, so a
     * call to either one silences both for the window.
     */
    public final static void v5s(String tag, String... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond5Passed()) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.v(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    public static void v5s(String tag, Object... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond5Passed()) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.v(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * The ten-second window here is shared with e10s, so a verbose message can use up the slot and
     * suppress an error logged soon after.
     */
    public static void v10s(String tag, String... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond10Passed()) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.v(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    public static void v10s(String tag, Object... hintArray) {
        if (isLogVerbose && isTagEnabled(tag) && isSecond10Passed()) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.v(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Logs msg the first time it is seen, using the raw tag without the time suffix and ignoring
     * isUsingSystemOut and the tag map.
     */
    public static void vOnce(String tag, String msg) {
        if (isLogVerbose) {
            try {
                // put returns null only when the key was absent, so the check and the insert
                // happen in one map operation. A null msg makes ConcurrentHashMap.put throw, and
                // the catch prints that instead of propagating it.
                if (theLogShownMap.put(msg, true) == null) {
                    Log.v(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Debug counterpart of v(); runs only when isLogDebug is set and the tag has not been disabled
     * in theTagToEnabledMap.
     */
    public static void d(String tag, String... hintArray) {
        if (isLogDebug  && isTagEnabled(tag)) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.d(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    public static void d(String tag, Object... hintArray) {
        if (isLogDebug  && isTagEnabled(tag)) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.d(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Shares lastLogTimeSecond1 with v1s and i1s, so within one second only the first of these
     * calls across all three levels is emitted.
     */
    public static void d1s(String tag, Object... hintArray) {
        if (isLogDebug && isTagEnabled(tag) && isSecond1Passed()) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.d(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Same once-only rule as vOnce; because the map is shared, a message already shown by vOnce or
     * iOnce is not logged here again.
     */
    public static void dOnce(String tag, String msg) {
        if (isLogDebug) {
            try {
                if (theLogShownMap.put(msg, true) == null) {
                    Log.d(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Info output checks only isLogInfo; unlike v and d, tags set to FALSE in theTagToEnabledMap
     * still print here.
     */
    public static void i(String tag, String... hintArray) {
        if (isLogInfo) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.i(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    /**
     * Same trailing-Throwable extraction as the other Object overloads, at info level with no tag
     * filter.
     */
    public static void i(String tag, Object... hintArray) {
        if (isLogInfo) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.i(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Info at most once per wall-clock second, using the window shared with v1s and d1s.
     */
    public static void i1s(String tag, Object... hintArray) {
        if (isLogInfo && isSecond1Passed()) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.i(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Info-level once-only logging keyed by the message text alone, so the same text sent with
     * different tags is shown only once.
     */
    public static void iOnce(String tag, String msg) {
        if (isLogInfo) {
            try {
                if (theLogShownMap.put(msg, true) == null) {
                    Log.i(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Warn checks only isLogWarn; the tag map is never consulted at this level or above.
     */
    public static void w(String tag, String... hintArray) {
        if (isLogWarn) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.w(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    public static void w(String tag, Object... hintArray) {
        if (isLogWarn) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.w(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    /**
     * Explicit-exception form. In System.out mode e is dereferenced directly, whereas the Log path
     * passes it through to Log.w.
     */
    public static void w(String tag, String hint1, Throwable e) {
        if (isLogWarn) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + hint1);
                e.printStackTrace();
            } else {
                Log.w(toTimeTag(tag), hint1, e);
            }
        }
    }

    /**
     * Joins the two hints with a single space and no trailing space, unlike the varargs joiners.
     */
    public static void w(String tag, String hint1, String hint2, Throwable e) {
        if (isLogWarn) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + hint1 + " " + hint2);
                e.printStackTrace();
            } else {
                Log.w(toTimeTag(tag), hint1 + " " + hint2, e);
            }
        }
    }

    /**
     * Error output checks only isLogError and the output mode.
     */
    public static void e(String tag, String... hintArray) {
        if (isLogError) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.e(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    /**
     * Error at most once per ten seconds, using lastLogTimeSecond10, which v10s also advances.
     */
    public static void e10s(String tag, String... hintArray) {
        if (isLogError && isSecond10Passed()) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilder(hintArray).toString());
            } else {
                Log.e(toTimeTag(tag), toStringBuilder(hintArray).toString());
            }
        }
    }

    /**
     * Also the target of exception(String, StringBuilder, ...), which lands here because a
     * StringBuilder head does not match the String-typed four-argument overload.
     */
    public static void e(String tag, Object... hintArray) {
        if (isLogError) {
            Throwable e = null;
            if (hintArray.length > 0 && hintArray[hintArray.length - 1] instanceof Throwable) {
                e = (Throwable) hintArray[hintArray.length - 1];
            }

            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + toStringBuilderWithoutThrowable(hintArray).toString());
                if (e != null) {
                    e.printStackTrace();
                }
            } else {
                Log.e(toTimeTag(tag), toStringBuilderWithoutThrowable(hintArray).toString(), e);
            }
        }
    }

    public static void e(String tag, String hint1, Throwable e) {
        if (isLogError) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + hint1);
                e.printStackTrace();
            } else {
                Log.e(toTimeTag(tag), hint1, e);
            }
        }
    }

    public static void e(String tag, String hint1, String hint2, Throwable e) {
        if (isLogError) {
            if (isUsingSystemOut) {
                System.out.println(toTimeTag(tag) + " : " + hint1 + " " + hint2);
                e.printStackTrace();
            } else {
                Log.e(toTimeTag(tag), hint1 + " " + hint2, e);
            }
        }
    }

    /**
     * Builds a fresh Exception so the logged stack trace shows the caller's location; the hint
     * therefore appears both in the line text and as the exception message.
     */
    public static void exception(String tag, String hintHead, String hint) {
        e(tag, hintHead, hint, new Exception(hint));
    }

    /**
     * The exception message excludes any Throwables in hintArray, and those Throwables are not
     * attached either; only the synthetic Exception is.
     */
    public static void exception(String tag, String hintHead, Object... hintArray) {
        String msg = toStringBuilderWithoutThrowable(hintArray).toString();
        e(tag, hintHead, msg, new Exception(msg));
    }

    /**
     * With a StringBuilder head this resolves to e(String, Object...) with [hintHead, msg,
     * exception], so the text becomes "head msg " with a trailing space, and the exception is
     * still attached as the last element.
     */
    public static void exception(String tag, StringBuilder hintHead, Object... hintArray) {
        String msg = toStringBuilderWithoutThrowable(hintArray).toString();
        e(tag, hintHead, msg, new Exception(msg));
    }

    /**
     * Called on every emitted line, not just for tag lookup.
     */
    private static String toTimeTag(String tag) {
        // While debug is on, each tag seen is recorded as TRUE, so the map fills with known tags
        // that a maintainer can later switch to FALSE. An existing FALSE entry is left untouched.
        if (isLogDebug && !theTagToEnabledMap.containsKey(tag)) {
            theTagToEnabledMap.put(tag, Boolean.TRUE);
        }
        // The suffix changes the tag Log receives, so filtering by the plain tag in Log.isLoggable
        // or logcat will not match these lines while debug is on.
        return isLogDebug ? tag + "[" + TimeUtil.toStringOfHHmmss() + "]" : tag;
    }

    /**
     * Returns true for unseen tags; this default keeps logging on before toTimeTag or a caller has
     * populated the map.
     */
    private static boolean isTagEnabled(String tag) {
        Boolean enabled = theTagToEnabledMap.get(tag);
        return enabled == null ? true : enabled;
    }

    /**
     * Appends each element followed by one space, so nulls appear as "null", an empty array gives
     * "", and non-empty output always ends in a space.
     */
    private static StringBuilder toStringBuilder(String[] hintArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hintArray.length; i++) {
            String hint = hintArray[i];
            sb.append(hint).append(" ");
        }
        return sb;
    }

    private static StringBuilder toStringBuilderWithoutThrowable(Object[] hintArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hintArray.length; i++) {
            Object hint = hintArray[i];
            // Skipping every Throwable, not only the last, keeps exception text out of the message
            // line; a Throwable in the middle is lost entirely.
            if (hint instanceof Throwable) continue;
            sb.append(hint).append(" ");
        }
        return sb;
    }

    /**
     * Holds the second, from currentTimeMillis / 1000, at which the one-second window last opened.
     * Starting at 0 lets the first call pass.
     */
    private static long lastLogTimeSecond1 = 0;
    private static boolean isSecond1Passed() {
        boolean isLog = false;
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        // The test amounts to now - last >= 1. For example, with last = 100 a call at second 100
        // is dropped and one at 101 passes, whatever the milliseconds.
        if (lastLogTimeSecond1 + 1 - 1 < currentTimeSecond) {
            lastLogTimeSecond1 = currentTimeSecond;
            isLog = true;
        }
        return isLog;
    }

    /**
     * The two-second window: with last = 100, second 101 fails because 100 + 1 < 101 is false, and
     * second 102 passes and becomes the new last.
     */
    private static long lastLogTimeSecond2 = 0;
    private static boolean isSecond2Passed() {
        boolean isLog = false;
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        if (lastLogTimeSecond2 + 2 - 1 < currentTimeSecond) {
            lastLogTimeSecond2 = currentTimeSecond;
            isLog = true;
        }
        return isLog;
    }

    /**
     * The five-second window; a logged call at second 100 blocks the slot through 104, and 105 is
     * the first second that passes.
     */
    private static long lastLogTimeSecond5 = 0;
    private static boolean isSecond5Passed() {
        boolean isLog = false;
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        if (lastLogTimeSecond5 + 5 - 1 < currentTimeSecond) {
            lastLogTimeSecond5 = currentTimeSecond;
            isLog = true;
        }
        return isLog;
    }

    /**
     * The ten-second window, shared by v10s and e10s: after a log at second 100 the next one can
     * appear at 110 or later.
     */
    private static long lastLogTimeSecond10 = 0;
    private static boolean isSecond10Passed() {
        boolean isLog = false;
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        if (lastLogTimeSecond10 + 10 - 1 < currentTimeSecond) {
            lastLogTimeSecond10 = currentTimeSecond;
            isLog = true;
        }
        return isLog;
    }
}

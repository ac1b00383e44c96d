package dy.android.xiaochu.cjaxc.cmcc.xxm;

public final class BuildConfig {
    /** Whether the build type is debuggable */
    public static final boolean DEBUG = true;
}

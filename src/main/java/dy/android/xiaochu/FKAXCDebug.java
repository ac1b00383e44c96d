package dy.android.xiaochu;

/**
 * Debug switches of the FKAXC project.
 */
public interface FKAXCDebug {

	//////////////////////// BEGIN DEBUG-ONLY definitions ///////////////////////
	public static final boolean DEBUG = true;
	/**
	 * Compile-time constant: callers get the value inlined and need a rebuild after a change.
	 */
	public static final int BOTTOM_INTERVAL_Y = 160;

	//////////////////////// END DEBUG-ONLY definitions ///////////////////////

}

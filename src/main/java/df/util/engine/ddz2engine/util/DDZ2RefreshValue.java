package df.util.engine.ddz2engine.util;

/**
 * isRefreshing turns false once a refreshValue call reaches the target.
 */
public interface DDZ2RefreshValue {
	public boolean isRefreshing();

	/**
	 * refresh current value to target value, and return the new current value
	 */
	public int refreshValue(int targetValue);
}

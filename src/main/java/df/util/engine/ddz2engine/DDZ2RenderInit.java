/*
 * Declares a no-argument setup hook that returns nothing.
 */
package df.util.engine.ddz2engine;

// 首次回调之前调用一次
public interface DDZ2RenderInit {
	public void renderInit();
}

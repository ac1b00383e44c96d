/*
 * A per-frame state update; DDZ2Game calls it before the screen's draw.
 */
package df.util.engine.ddz2engine;

// 每帧更新
public interface DDZ2RenderUpdate {
	public void renderUpdate(float deltaSecond);
}

/*
 * A per-frame draw callback that receives the seconds elapsed since the previous frame.
 */
package df.util.engine.ddz2engine;

// 每帧绘制
public interface DDZ2RenderDraw {
	public void renderDraw(float deltaSecond);
}

/*
 * Receives all of a frame's touch events in one call instead of one at a time.
 */
package df.util.engine.ddz2engine;

import df.util.engine.ddz2engine.util.DDZ2Input;

import java.util.List;

// 返回 true 表示触屏事件已被处理
public interface DDZ2RenderTouch {
	public boolean renderTouch(List<DDZ2Input.TouchEvent> touchList);
}

/*
 * Takes a whole list of touch events like DDZ2RenderTouch, but its result means the events pass
 * down.
 */
package df.util.engine.ddz2engine;

import df.util.engine.ddz2engine.util.DDZ2Input;

import java.util.List;

// 弹窗返回 true 表示触屏事件交给更底层的弹窗或实体处理
public interface DDZ2RenderTouchChain {
	public boolean renderTouchChain(List<DDZ2Input.TouchEvent> touchList);
}

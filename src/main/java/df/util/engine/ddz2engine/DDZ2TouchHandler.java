/*
 * A touch listener that also answers polling queries: whether a pointer is down, where it is, and
 * the pending event list.
 */
package df.util.engine.ddz2engine;

import android.view.View;

import df.util.engine.ddz2engine.util.DDZ2Input;

import java.util.List;

// 监听 View 的触屏事件, 坐标转换为基准画面坐标
public interface DDZ2TouchHandler extends View.OnTouchListener {
	public boolean isTouchDown(int pointer);

	public int getTouchX(int pointer);

	public int getTouchY(int pointer);

	public List<DDZ2Input.TouchEvent> getTouchEvents();
}

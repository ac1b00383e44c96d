/*
 * A callback with no arguments; the demo uses it for button presses and for a timer's completion.
 */
package df.util.engine.ddz2engine;

// 按钮, 定时任务等的回调
public interface DDZ2ActionHandler {
	public void performAction();
}

/*
 * Collects key presses from a View into pooled event objects and keeps a pressed flag for each key
 * code. onKey records down and up actions into a buffer. getKeyEvents returns the previously
 * handed-out events to the pool, then hands over the buffered ones in a reused list. All three
 * methods synchronize on the handler, guarding the array and lists they share.
 */
package df.util.engine.ddz2engine.util;

import android.view.View;

import df.util.Util;

import java.util.ArrayList;
import java.util.List;

// 监听 View 的按键: 记录按下状态, 并收集按键事件
public class DDZ2KeyboardHandler implements View.OnKeyListener {
	public static final String TAG = Util.toTAG(DDZ2KeyboardHandler.class);
	/**
	 * One flag per key code, sized so the highest code from getMaxKeyCode is a valid index. A key
	 * stays true from its down event to its up event.
	 */
	protected boolean[] pressedKeys = new boolean[android.view.KeyEvent.getMaxKeyCode() + 1];
	protected List<DDZ2Input.KeyEvent> keyEvents = new ArrayList<DDZ2Input.KeyEvent>();
	/**
	 * onKey appends here, and getKeyEvents moves these into keyEvents. Events that arrive while a
	 * caller is reading the returned list wait for the next call.
	 */
	protected List<DDZ2Input.KeyEvent> keyEventsBuffer = new ArrayList<DDZ2Input.KeyEvent>();
	protected DDZ2Pool<DDZ2Input.KeyEvent> keyEventPool;

	public DDZ2KeyboardHandler(View view) {
		keyEventPool = new DDZ2Pool<DDZ2Input.KeyEvent>(new DDZ2Pool.ObjectFactory<DDZ2Input.KeyEvent>() {
			@Override
			public DDZ2Input.KeyEvent createObject() {
				return new DDZ2Input.KeyEvent();
			}
		}, 100);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		// Key events only reach a focused view, so the view is made focusable in touch mode and
		// requests focus.
		view.requestFocus();
	}

	@Override
	public synchronized boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
		int action = event.getAction();
		// Other actions, such as ACTION_MULTIPLE, are ignored and not recorded.
		if (action != android.view.KeyEvent.ACTION_DOWN && action != android.view.KeyEvent.ACTION_UP) {
			return false;
		}
		DDZ2Input.KeyEvent keyEvent = keyEventPool.newObject();
		keyEvent.keyCode = keyCode;
		// getUnicodeChar gives 0 for keys that have no character, such as arrow keys.
		keyEvent.keyChar = (char) event.getUnicodeChar();
		keyEvent.type = (action == android.view.KeyEvent.ACTION_DOWN) ? DDZ2Input.KeyEvent.KEY_0_DOWN : DDZ2Input.KeyEvent.KEY_1_UP;
		pressedKeys[keyCode] = (action == android.view.KeyEvent.ACTION_DOWN);
		keyEventsBuffer.add(keyEvent);
		// 不消费按键, 返回键等仍由系统处理
		return false;
	}

	public synchronized boolean isKeyPressed(int keyCode) {
		return pressedKeys[keyCode];
	}

	/**
	 * The returned list is reused and its events go back to the pool on the next call, so callers
	 * must finish with them before calling again.
	 */
	public synchronized List<DDZ2Input.KeyEvent> getKeyEvents() {
		for (DDZ2Input.KeyEvent keyEvent : keyEvents) {
			keyEventPool.free(keyEvent);
		}
		keyEvents.clear();
		keyEvents.addAll(keyEventsBuffer);
		keyEventsBuffer.clear();
		return keyEvents;
	}
}

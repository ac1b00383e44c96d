/*
 * Tracks a single touch point from Android touch callbacks, queueing pooled TouchEvent objects
 * whose coordinates are scaled into game space by the inverse of the constructor scales. onTouch
 * fills a buffer, and getTouchEvents swaps it into the list it returns, freeing events from the
 * previous swap back to the pool. Both methods lock the handler.
 */
package df.util.engine.ddz2engine.util;

import android.view.MotionEvent;
import android.view.View;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2TouchHandler;

import java.util.ArrayList;
import java.util.List;

public class DDZ2SingleTouchHandler implements DDZ2TouchHandler {
	public static final String TAG = Util.toTAG(DDZ2SingleTouchHandler.class);
	protected boolean isTouched;
	protected int touchX;
	protected int touchY;
	protected List<DDZ2Input.TouchEvent> touchEvents = new ArrayList<DDZ2Input.TouchEvent>();
	protected List<DDZ2Input.TouchEvent> touchEventsBuffer = new ArrayList<DDZ2Input.TouchEvent>();
	protected DDZ2Pool<DDZ2Input.TouchEvent> touchEventPool;
	protected float scaleXReverse;
	protected float scaleYReverse;

	public DDZ2SingleTouchHandler(View view, float scaleX, float scaleY) {
		touchEventPool = new DDZ2Pool<DDZ2Input.TouchEvent>(new DDZ2Pool.ObjectFactory<DDZ2Input.TouchEvent>() {
			@Override
			public DDZ2Input.TouchEvent createObject() {
				return new DDZ2Input.TouchEvent();
			}
		}, 100);
		view.setOnTouchListener(this);
		this.scaleXReverse = 1.0f / scaleX;
		this.scaleYReverse = 1.0f / scaleY;
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent motionEvent) {
		// The event is taken before the switch so every recorded branch shares it; the default
		// branch returns it to the pool.
		DDZ2Input.TouchEvent touchEvent = touchEventPool.newObject();
		try {
			// The action is compared unmasked, so pointer-down and pointer-up codes that carry an
			// index never match the cases above and fall to default.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchEvent.type = DDZ2Input.TouchEvent.TOUCH_0_DOWN;
				isTouched = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchEvent.type = DDZ2Input.TouchEvent.TOUCH_1_UP;
				isTouched = false;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEvent.type = DDZ2Input.TouchEvent.TOUCH_2_DRAGGED;
				isTouched = true;
				break;
			default:	// 其他手指的按下抬起: 单点触摸不记录
				touchEventPool.free(touchEvent);
				return true;
			}
			touchEvent.x = touchX = (int) (motionEvent.getX() * scaleXReverse);
			touchEvent.y = touchY = (int) (motionEvent.getY() * scaleYReverse);
			touchEventsBuffer.add(touchEvent);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "onTouch, touch event = ", touchEvent);
			}
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return false;
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		// Only pointer 0 is tracked; getTouchX and getTouchY below ignore the pointer and return
		// the last recorded position.
		return pointer == 0 ? isTouched : false;
	}

	@Override
	public synchronized int getTouchX(int pointer) {
		return touchX;
	}

	@Override
	public synchronized int getTouchY(int pointer) {
		return touchY;
	}

	@Override
	public synchronized List<DDZ2Input.TouchEvent> getTouchEvents() {
		// Freed events are reused by later onTouch calls, so the list returned last time must not
		// be read after this call.
		for (DDZ2Input.TouchEvent touchEvent : touchEvents) {
			touchEventPool.free(touchEvent);
		}
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}
}

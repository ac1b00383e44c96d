/*
 * Turns Android touch callbacks on a view into pooled TouchEvent objects for up to twenty pointer
 * ids, converting each coordinate into game space by multiplying by the inverse of the constructor
 * scales. onTouch records each pointer's latest position and down state in arrays indexed by
 * pointer id, and appends events to a buffer. getTouchEvents swaps that buffer into the list it
 * returns. Every method locks the handler, so appends and the swap never interleave.
 */
package df.util.engine.ddz2engine.util;

import android.view.MotionEvent;
import android.view.View;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2TouchHandler;

import java.util.ArrayList;
import java.util.List;

public class DDZ2MultiTouchHandler implements DDZ2TouchHandler {
	public static final String TAG = Util.toTAG(DDZ2MultiTouchHandler.class);
	/**
	 * Indexed by MotionEvent pointer id, not pointer index. An id of 20 or more throws inside
	 * onTouch's try, so that callback is logged and answered with false.
	 */
	protected boolean[] isTouched = new boolean[20];
	protected int[] touchX = new int[20];
	protected int[] touchY = new int[20];
	protected List<DDZ2Input.TouchEvent> touchEvents = new ArrayList<DDZ2Input.TouchEvent>();
	protected List<DDZ2Input.TouchEvent> touchEventsBuffer = new ArrayList<DDZ2Input.TouchEvent>();
	protected DDZ2Pool<DDZ2Input.TouchEvent> touchEventPool;
	/**
	 * Reciprocals of the constructor scales, so each callback multiplies instead of divides; with
	 * scaleX 2, a raw x of 300 becomes 150.
	 */
	protected float scaleXReverse;
	protected float scaleYReverse;

	public DDZ2MultiTouchHandler(View view, float scaleX, float scaleY) {
		// The pool keeps at most 100 freed events; events freed beyond that are dropped and
		// created anew on demand.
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
	public synchronized boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// For POINTER_DOWN and POINTER_UP, the action word carries the index of the pointer that
		// changed. For DOWN, UP and MOVE those bits are zero, so index 0 is used.
		int pointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & event.getAction()) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointerId = event.getPointerId(pointerIndex);
		try {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			// The first finger and every later finger all become TOUCH_0_DOWN; the pointer field
			// tells them apart.
			case MotionEvent.ACTION_POINTER_DOWN: {
				LogUtil.e(TAG, "real Action_down");
				DDZ2Input.TouchEvent downEvent = touchEventPool.newObject();
				downEvent.type = DDZ2Input.TouchEvent.TOUCH_0_DOWN;
				downEvent.pointer = pointerId;
				downEvent.x = touchX[pointerId] = (int) (event.getX(pointerIndex) * scaleXReverse);
				downEvent.y = touchY[pointerId] = (int) (event.getY(pointerIndex) * scaleYReverse);
				isTouched[pointerId] = true;
				touchEventsBuffer.add(downEvent);
			}
				return true;

			// Cancel is reported as an ordinary up, so the game still sees the pointer released.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP: {
				DDZ2Input.TouchEvent upEvent = touchEventPool.newObject();
				upEvent.type = DDZ2Input.TouchEvent.TOUCH_1_UP;
				upEvent.pointer = pointerId;
				upEvent.x = touchX[pointerId] = (int) (event.getX(pointerIndex) * scaleXReverse);
				upEvent.y = touchY[pointerId] = (int) (event.getY(pointerIndex) * scaleYReverse);
				isTouched[pointerId] = false;
				touchEventsBuffer.add(upEvent);
			}
				return true;

			// One move callback holds the current positions of all active pointers, so one dragged
			// event is queued per pointer, and isTouched is left as it was.
			case MotionEvent.ACTION_MOVE: {
				int pointerCount = event.getPointerCount();
				for (int index = 0; index < pointerCount; index++) {
					int movePointerId = event.getPointerId(index);
					DDZ2Input.TouchEvent moveEvent = touchEventPool.newObject();
					moveEvent.type = DDZ2Input.TouchEvent.TOUCH_2_DRAGGED;
					moveEvent.pointer = movePointerId;
					moveEvent.x = touchX[movePointerId] = (int) (event.getX(index) * scaleXReverse);
					moveEvent.y = touchY[movePointerId] = (int) (event.getY(index) * scaleYReverse);
					touchEventsBuffer.add(moveEvent);
				}
				return true;
			}

			default:
				return true;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return false;
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		return pointer >= 0 && pointer < 20 && isTouched[pointer];
	}

	@Override
	public synchronized int getTouchX(int pointer) {
		return pointer >= 0 && pointer < 20 ? touchX[pointer] : 0;
	}

	@Override
	public synchronized int getTouchY(int pointer) {
		return pointer >= 0 && pointer < 20 ? touchY[pointer] : 0;
	}

	@Override
	public synchronized List<DDZ2Input.TouchEvent> getTouchEvents() {
		// Events handed out by the previous call go back to the pool here and are reused by later
		// callbacks. The returned list itself is reused, so callers must be done with it before
		// calling again.
		for (int i = 0; i < touchEvents.size(); i++)
			touchEventPool.free(touchEvents.get(i));

		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}
}

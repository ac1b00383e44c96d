/*
 * Drives the demo game's view with built touch, key and accelerometer events and checks what
 * DDZ2Input reports, and checks the handler list of DDZ2Notify. start builds a fresh game for each
 * test and keeps its input and content view. touch makes a MotionEvent in device pixels and
 * dispatches it to that view, and describe turns the queued touch events into strings for
 * comparison. Coordinates come back halved because the device is twice the base size. Events pile
 * up until getTouchEvents reads them, and that read empties the queue.
 */
package df.util.engine.ddz2engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import example.ddz2.DemoGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

// 示例游戏的视图收到的触摸, 按键, 加速度 (设备 1600x960, 基准 800x480 放大两倍)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2InputTest {
	private SensorManager sensors;
	private Sensor accelerometer;
	private DDZ2Input input;
	private View view;

	@Before
	public void start() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added to the shadow service before the activity is built, so it
		// already exists when the game sets up its input.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		DDZ2Game game = Robolectric.buildActivity(DemoGame.class).setup().get();
		input = game.getInput();
		// The first child of the content frame is the game's drawing view, and events dispatched
		// to it reach the input's handlers.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * deviceXY holds one x,y pair per pointer, with pointer ids 0, 1, ... in order; the integer
	 * division drops an odd trailing value. For ACTION_POINTER_DOWN or UP the caller ORs the
	 * pointer index into action.
	 */
	private void touch(int action, float... deviceXY) {
		int count = deviceXY.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = deviceXY[2 * i];
			coords[i].y = deviceXY[2 * i + 1];
		}
		// Times are 0, precision is 1, and meta, button, device, edge, source and flags are all 0;
		// only the action, the pointers and the coordinates matter here.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Each event becomes type:pointer:x,y. In these assertions type 0 is a down, 1 an up and 2 a
	 * move, so 0:0:10,20 is a down at device (20, 40).
	 */
	private static List<String> describe(List<DDZ2Input.TouchEvent> events) {
		List<String> list = new ArrayList<String>();
		for (DDZ2Input.TouchEvent te : events) {
			list.add(te.type + ":" + te.pointer + ":" + te.x + "," + te.y);
		}
		return list;
	}

	@Test
	public void thePoolReusesTouchEvents() {
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		// An identity set, so the check below proves that the very same object came back and not
		// merely an equal one.
		Set<DDZ2Input.TouchEvent> used = Collections.newSetFromMap(new IdentityHashMap<DDZ2Input.TouchEvent, Boolean>());
		used.addAll(input.getTouchEvents());
		// A second read straight away is empty because the first read took every queued event.
		assertTrue(input.getTouchEvents().isEmpty());
		touch(MotionEvent.ACTION_DOWN, 20, 40);
		List<DDZ2Input.TouchEvent> events = input.getTouchEvents();
		assertEquals(Arrays.asList("0:0:10,20"), describe(events));
		// The new down event is one of the objects handed out before, taken back from the pool.
		assertTrue(used.contains(events.get(0)));
		// 第二个手指按下: 单点触摸不记录
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 40, 600, 300);
		assertTrue(input.getTouchEvents().isEmpty());
	}

	@Test
	public void twoFingersArriveInBaseCoordinatesThroughTheMultiTouchHandler() {
		// DDZ2Input 的另一个触摸处理, 用游戏给 DDZ2Input 的同一缩放 (1600/800)
		input.touchHandler = new DDZ2MultiTouchHandler(view, 2, 2);
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		// Pointer index 1 shifted into the action marks the second finger going down; the event
		// carries both pointers, as a real one does.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 600, 300);
		// A move reports one drag per pointer: (220, 100) becomes (110, 50) and (640, 300) becomes
		// (320, 150).
		touch(MotionEvent.ACTION_MOVE, 220, 100, 640, 300);
		assertTrue(input.isTouchDown(1));
		assertEquals(320, input.getTouchX(1));
		// Lifting index 1 clears only pointer 1, so pointer 0 stays down.
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, 100, 640, 300);
		assertFalse(input.isTouchDown(1));
		assertTrue(input.isTouchDown(0));
		// All five events are still queued because nothing read them in between: two downs, two
		// drags and the up of pointer 1.
		assertEquals(Arrays.asList("0:0:100,50", "0:1:300,150", "2:0:110,50", "2:1:320,150", "1:1:320,150"),
				describe(input.getTouchEvents()));
	}

	@Test
	public void keysAndTheAccelerometerReachTheInput() {
		// Dispatching to the view reaches the input's key listener, and isKeyPressed follows the
		// latest down or up for that key code.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(input.isKeyPressed(KeyEvent.KEYCODE_A));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertFalse(input.isKeyPressed(KeyEvent.KEYCODE_A));
		// The key queue keeps both events in order even though the key is no longer pressed.
		List<DDZ2Input.KeyEvent> keys = input.getKeyEvents();
		assertEquals(2, keys.size());
		assertEquals(DDZ2Input.KeyEvent.KEY_0_DOWN, keys.get(0).type);
		assertEquals(DDZ2Input.KeyEvent.KEY_1_UP, keys.get(1).type);
		assertEquals(KeyEvent.KEYCODE_A, keys.get(1).keyCode);
		// keyChar is the character the key maps to with no meta state, a lower-case 'a'.
		assertEquals('a', keys.get(1).keyChar);

		// The shadow hands the event to its registered listeners before returning, so the input's
		// x, y and z match the three values exactly.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1.5f, -2f, 9.8f }).build());
		assertEquals(1.5f, input.getAccX(), 0);
		assertEquals(-2f, input.getAccY(), 0);
		assertEquals(9.8f, input.getAccZ(), 0);
	}

	@Test
	public void notifyCallsEachHandlerUntilItIsRemoved() {
		final List<String> calls = new ArrayList<String>();
		DDZ2ActionHandler a = new DDZ2ActionHandler() {
			@Override
			public void performAction() {
				calls.add("a");
			}
		};
		DDZ2ActionHandler b = new DDZ2ActionHandler() {
			@Override
			public void performAction() {
				calls.add("b");
			}
		};
		// Handlers run in the order they were added, and a removal applies from the next
		// notifyHandler, so the second round calls only b.
		DDZ2Notify notify = new DDZ2Notify();
		notify.addHandler(a);
		notify.addHandler(b);
		notify.notifyHandler();
		notify.removeHandler(a);
		notify.notifyHandler();
		assertEquals(Arrays.asList("a", "b", "b"), calls);
	}
}

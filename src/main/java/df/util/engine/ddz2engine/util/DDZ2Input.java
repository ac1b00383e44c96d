/*
 * Bundles accelerometer, keyboard and touch input for one view behind a single object, plus small
 * event classes and static helpers that scan a frame's touch event list. The constructor creates
 * the three handlers, and each instance getter forwards straight to the matching handler, so
 * callers poll events and states through this class.
 */
package df.util.engine.ddz2engine.util;

import android.view.View;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2TouchHandler;
import df.util.type.ArrayUtil;

import java.util.List;

public class DDZ2Input {
  public static final String TAG = Util.toTAG(DDZ2Input.class);

  // 公用的触控事件类
  public static class TouchEvent {
    //按下
    public static final int TOUCH_0_DOWN = 0;
    //松开
    public static final int TOUCH_1_UP = 1;
    //移动
    public static final int TOUCH_2_DRAGGED = 2;
    //
    public int type;
    public int x;
    public int y;
    public int pointer;

    /**
     * Reuses one builder per event rather than allocating a new one for each call. Any type other
     * than down or dragged prints as "touch up", followed by pointer, x and y.
     */
    @Override
    public String toString() {
      sbOfToString.setLength(0);
      if (type == TOUCH_0_DOWN) {
        sbOfToString.append("touch down, ");
      } else if (type == TOUCH_2_DRAGGED) {
        sbOfToString.append("touch dragged, ");
      } else {
        sbOfToString.append("touch up, ");
      }
      sbOfToString.append(pointer);
      sbOfToString.append(",");
      sbOfToString.append(x);
      sbOfToString.append(",");
      sbOfToString.append(y);
      return sbOfToString.toString();
    }

    private StringBuilder sbOfToString = new StringBuilder();
  }

  // 系统的键盘事件类
  public static class KeyEvent {
    public static final int KEY_0_DOWN = 0;
    public static final int KEY_1_UP = 1;
    //
    public int type;
    //按键码
    public int keyCode;
    //用于标志点击的按键的数值，比如数字键
    public char keyChar;

    @Override
    public String toString() {
      sbOfToString.setLength(0);
      // Any type other than KEY_0_DOWN prints as "key up".
      sbOfToString.append(type == KEY_0_DOWN ? "key down, " : "key up, ");
      sbOfToString.append(keyCode);
      sbOfToString.append(",");
      sbOfToString.append(keyChar);
      return sbOfToString.toString();
    }

    private StringBuilder sbOfToString = new StringBuilder();
  }

  //
  protected DDZ2TouchHandler touchHandler;
  protected DDZ2KeyboardHandler keyHandler;
  protected DDZ2AccelerometerHandler accHandler;

  /**
   * @param view 被监听的View，需要对哪个view进行事件抓取，在这里进行设置
   */
  public DDZ2Input(View view, float currentScaleX, float currentScaleY) {
    // Only the touch handler receives the scale factors; the key and touch handlers are attached
    // to the given view.
    this.accHandler = new DDZ2AccelerometerHandler();
    this.keyHandler = new DDZ2KeyboardHandler(view);
    this.touchHandler = new DDZ2SingleTouchHandler(view, currentScaleX, currentScaleY);
  }

  public float getAccX() {
    return accHandler.getAccX();
  }

  public float getAccY() {
    return accHandler.getAccY();
  }

  public float getAccZ() {
    return accHandler.getAccZ();
  }

  public List<KeyEvent> getKeyEvents() {
    return keyHandler.getKeyEvents();
  }

  public List<TouchEvent> getTouchEvents() {
    return touchHandler.getTouchEvents();
  }

  public int getTouchX(int pointer) {
    return touchHandler.getTouchX(pointer);
  }

  public int getTouchY(int pointer) {
    return touchHandler.getTouchY(pointer);
  }

  public boolean isKeyPressed(int keyCode) {
    return keyHandler.isKeyPressed(keyCode);
  }

  public boolean isTouchDown(int pointer) {
    return touchHandler.isTouchDown(pointer);
  }

  /**
   * 触摸事件有效性判定<br>
   * 识别单触摸<br>
   */
  public static boolean inBound(TouchEvent event, int x, int y, int width, int height) {
    // Both bounds are strict and the far edge subtracts one, so x 10 with width 20 accepts event x
    // from 11 to 28 only; the border pixels do not count as inside.
    return (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1);
  }

  /**
   * 触摸事件有效性判定<br>
   * 识别单触摸<br>
   */
  public static boolean inBound(TouchEvent event, float x, float y, float width, float height) {
    // Same rule in float arithmetic; event coordinates are ints and are widened for the
    // comparison.
    return (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1);
  }

  /**
   * 公用的 是否存在触摸事件，只要事件列表非空，就会返回true
   */
  public static boolean isTouchAny(List<TouchEvent> touchEvents) {
    // Whatever ArrayUtil.empty treats as empty returns false; any event of any type returns true.
    if (!ArrayUtil.empty(touchEvents)) {
      return true;
    }
    return false;
  }

  /**
   * <p>
   * 公用的 是否存在屏幕按下的事件，多个手指操作时，只要其中一个手指按下屏幕，就会返回true
   */
  public static boolean isTouchDown(List<TouchEvent> touchEvents) {
    if (!ArrayUtil.empty(touchEvents)) {
      // Stops at the first down event, whatever its pointer; an empty list returns false.
      for (TouchEvent event : touchEvents) {
        if (event.type == TouchEvent.TOUCH_0_DOWN) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 公用的 是否存在屏幕松开的事件，多个手指操作时，只要其中一个手指松开屏幕，就会返回true
   */
  public static boolean isTouchUp(List<TouchEvent> touchEvents) {
    if (!ArrayUtil.empty(touchEvents)) {
      // Stops at the first up event, whatever its pointer.
      for (TouchEvent event : touchEvents) {
        if (event.type == TouchEvent.TOUCH_1_UP) {
          return true;
        }
      }
    }
    return false;
  }
}

package dy.android.xiaochu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user does: starts activities from the intents it sends, touches the screen, presses Back. */
class AppDriver {

    static void idle(int seconds) {
        // Advances the main looper's clock, running every task due by then; 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent nextStarted() {
        // Takes the next intent the app asked to start, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity up to resumed; idle(0) then runs whatever that posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The launcher's splash, then the menu it opens 3 + 3 seconds later. */
    static MenuActivity startMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(df.util.enjoyad.universal.EnjoyitHaveCompanyLogoSplashActivity.class, launch);
        idle(6);
        return start(MenuActivity.class, nextStarted());
    }

    /** The sprite the activity keeps for an element. */
    static Sprite sprite(Activity activity, Enum<?> element) {
        // The field name has to match the activity's own sprite map.
        Map<?, Sprite> sprites = ReflectionHelpers.getField(activity, "mMapAllSprite");
        return sprites.get(element);
    }

    /** The text the activity shows in a field. */
    static String text(Activity activity, String field) {
        return ReflectionHelpers.<ChangeableText>getField(activity, field).getText();
    }

    /** A tap on the content view, at the middle of an element of the 320 x 480 camera. */
    static void tap(Activity activity, Enum<?> element) {
        Sprite sprite = sprite(activity, element);
        View view = activity.findViewById(android.R.id.content);
        // Camera to view pixels. A sprite at x 100 and width 40 on a 640-wide view gives (100 +
        // 20) * 640 / 320 = 240.
        float x = (sprite.getX() + sprite.getWidth() / 2) * view.getWidth() / 320;
        float y = (sprite.getY() + sprite.getHeight() / 2) * view.getHeight() / 480;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // Down and up share one timestamp, so the pair reads as a tap.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0);
    }

    static void back(Activity activity) {
        // A down then an up, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }
}

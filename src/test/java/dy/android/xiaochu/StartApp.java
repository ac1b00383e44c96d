/*
 * Each activity in the chain is built and set up. The main looper then runs in one-second steps
 * until the next start appears. The last activity is printed as an AndEngine scene, a DDZ2 screen,
 * or both, whichever types it has.
 */
package dy.android.xiaochu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.activity.DDZ2Screen;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.layout.DDZ2LayoutScreen;

import java.time.Duration;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): mvn -B test -Pstart [-Dactivity=CLASS]. Starts the manifest's launcher, or the
 * given activity, runs the main looper on through each activity it starts, and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without the property the name is empty, and the launcher intent is used.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = null;
        // Stops when a wait ends with nothing started, or after 10 activities, so a chain of
        // activities that keep starting each other cannot run forever.
        for (int steps = 0; intent != null && steps < 10; steps++) {
            // asSubclass throws if the intent names a class that is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("shows " + activity.getClass().getName());
            intent = null;
            // Waits up to 10 seconds of looper time, leaving as soon as one second's idling starts
            // an activity.
            for (int s = 0; s < 10 && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // Only the last activity of the chain is printed.
        if (activity instanceof BaseGameActivity) {
            print(((BaseGameActivity) activity).getEngine().getScene(), "  ");
        }
        if (activity instanceof DDZ2Game) {
            print(((DDZ2Game) activity).getCurrentScreen(), "  ");
        }
    }

    /**
     * For layout screens, prints each CSV row's group and texture, and adds the built entity when
     * the row has one.
     */
    private static void print(DDZ2Screen screen, String indent) {
        System.out.println(indent + "screen " + screen.getClass().getName());
        if (screen instanceof DDZ2LayoutScreen) {
            for (DDZ2LayoutCsvLine cl : ((DDZ2LayoutScreen) screen).getLayoutLayer().getLayoutCsvMatrix().getCsvLineList()) {
                System.out.println(indent + "  " + cl.group + " " + cl.texture + (cl.entity == null ? "" : " " + cl.entity));
            }
        }
    }

    private static void print(Scene scene, String indent) {
        for (int l = 0; l < scene.getLayerCount(); l++) {
            System.out.println(indent + "layer " + l);
            for (int e = 0; e < scene.getLayer(l).getEntityCount(); e++) {
                IEntity entity = scene.getLayer(l).getEntity(e);
                String text = entity instanceof ChangeableText ? " \"" + ((ChangeableText) entity).getText() + "\"" : "";
                // Every entity is cast to RectangularShape for its position and size, so any other
                // kind would throw ClassCastException here.
                RectangularShape shape = (RectangularShape) entity;
                System.out.println(indent + "  " + entity.getClass().getSimpleName() + text + " at " + shape.getX()
                        + "," + shape.getY() + " size " + shape.getWidth() + "x" + shape.getHeight()
                        + (shape.isVisible() ? "" : " hidden"));
            }
        }
    }
}

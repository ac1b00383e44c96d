/*
 * Draws the demo game into an 800x480 bitmap and compares pixel brightness to check three
 * DDZ2Background masks added to the screen's entity manager: a full-screen darkening, one with a
 * circular hole, and one with a rectangular hole that flashes a set number of times. Each mask is
 * hidden before the next is added, so only one of them darkens a frame.
 */
package df.util.engine.ddz2engine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import df.util.engine.ddz2engine.util.DDZ2EntityManager;
import example.ddz2.DemoGame;
import example.ddz2.DemoScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// 示例游戏上的教学遮罩: 全屏, 圆形洞, 闪烁的矩形洞 (设备 800x480, 与基准相同)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2BackgroundTest {
	private final Bitmap out = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private View view;

	/**
	 * Sleeping first lets time-based effects such as the flashing move on before the frame is
	 * drawn.
	 */
	private void frame(long afterMillis) {
		SystemClock.sleep(afterMillis);
		view.draw(new Canvas(out));
	}

	/**
	 * The sum of red, green and blue runs from 0 to 765, so two pixels compare as one number.
	 */
	private int brightness(int x, int y) {
		int c = out.getPixel(x, y);
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	@Test
	public void masksDarkenTheScreenAroundTheirHolesTheRectHoleFlashesThenTheMaskEnds() {
		DemoGame game = Robolectric.buildActivity(DemoGame.class).setup().get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		DDZ2EntityManager em = ((DemoScreen) game.getCurrentScreen()).getEntityManager();
		frame(0);
		// Brightness of the unmasked screen at a corner that the holes later uncover.
		int screen = brightness(10, 470);

		DDZ2Background plain = new DDZ2Background(game, 100);
		em.addEntity(plain);
		frame(0);
		int dark = brightness(10, 470);
		assertTrue(dark < screen * 3 / 4 && dark > 0);
		// The opposite corner has the same value, so the plain mask darkens evenly.
		assertEquals(dark, brightness(790, 10));
		plain.setEntityVisible(false);

		DDZ2Background circle = new DDZ2Background(game, 100, 50, 430, 30);
		em.addEntity(circle);
		frame(0);
		// (50, 430) is the hole's centre and keeps the unmasked brightness, while (50, 470), 40
		// pixels lower, is outside the hole.
		assertEquals(screen, brightness(50, 430));
		assertEquals(dark, brightness(50, 470));
		circle.setEntityVisible(false);

		// 闪烁两次: 洞 -> 闪 -> 洞 -> 闪 -> 洞, 之后一直是洞
		DDZ2Background flash = new DDZ2Background(game, 100, 0, 440, 100, 40, 2);
		em.addEntity(flash);
		List<Integer> states = new ArrayList<Integer>();
		// Twenty frames 250 ms apart cover 5 s. Brightness at (10, 470) is recorded only when it
		// changes, so the list holds the distinct phases in order.
		for (int i = 0; i < 20; i++) {
			frame(250);
			int hole = brightness(10, 470);
			if (states.isEmpty() || states.get(states.size() - 1) != hole) {
				states.add(hole);
			}
		}
		assertEquals(5, states.size());
		assertEquals(screen, (int) states.get(0));
		assertTrue(states.get(1) != screen);
		assertEquals(states.subList(0, 2), states.subList(2, 4));
		assertEquals(screen, (int) states.get(4));
		// After the flashing ends, the rest of the screen stays dark; only hiding the entity
		// removes the mask.
		assertEquals(dark, brightness(790, 10));

		flash.setEntityVisible(false);
		frame(0);
		assertEquals(screen, brightness(790, 10));
	}
}

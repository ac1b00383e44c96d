/*
 * Swaps the demo game's screen for one that clears to opaque black and forwards update and draw to
 * a particle system, then renders frames into a bitmap. Each frame reports the bounding box of
 * every non-black pixel and the brightest red among them. Tests compare these over time to see
 * particles move, fade, spread and die.
 */
package df.util.engine.ddz2engine.particle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.activity.DDZ2Screen;
import df.util.engine.ddz2engine.util.DDZ2Util;
import example.ddz2.DemoGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// 示例游戏中, 一个只画爆炸粒子的画面 (黑底, 设备 800x480 与基准相同)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2ExplosionParticleSystemTest {
	private final Bitmap out = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final DDZ2ExplosionParticleSystem system = new DDZ2ExplosionParticleSystem();
	private DDZ2Game game;
	private View view;

	@Before
	public void start() {
		game = Robolectric.buildActivity(DemoGame.class).setup().get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		game.setScreen(new DDZ2Screen(game) {
			@Override
			public void pause() {
			}

			@Override
			public void resume() {
			}

			@Override
			public void dispose() {
			}

			@Override
			public void renderUpdate(float deltaSecond) {
				system.renderUpdate(deltaSecond);
			}

			@Override
			public void renderDraw(float deltaSecond) {
				game.getGraphics().drawClear(0xFF000000);
				system.renderDraw(deltaSecond);
			}
		});
	}

	// 画一帧 (100ms 后), 返回非黑像素的范围; maxRed[0] 为其中最大的红色值
	private Rect frame(int[] maxRed) {
		SystemClock.sleep(100);
		view.draw(new Canvas(out));
		int[] pixels = new int[800 * 480];
		out.getPixels(pixels, 0, 800, 0, 0, 800, 480);
		Rect lit = null;
		maxRed[0] = 0;
		for (int i = 0; i < pixels.length; i++) {
			// Masking off alpha compares RGB only, so the black clear counts as empty.
			if ((pixels[i] & 0xFFFFFF) != 0) {
				// The first lit pixel seeds a zero-size rect and union grows it, so right and
				// bottom are the last lit column and row themselves.
				lit = (lit == null ? new Rect(i % 800, i / 800, i % 800, i / 800) : lit);
				lit.union(i % 800, i / 800);
				maxRed[0] = Math.max(maxRed[0], Color.red(pixels[i]));
			}
		}
		// Null means no pixel was lit.
		return lit;
	}

	@Test
	public void pixmapParticlesMoveFadeAndDieAfterTheirLife() {
		int[] red = new int[1];
		system.initParticlePixmap(game, 3, 400, 240, 8, 1000, DDZ2Util.newPixmapFromAsset("demo_star"));
		Rect first = frame(red);
		int firstRed = red[0];
		Rect later = first;
		for (int i = 0; i < 8; i++) {
			later = frame(red);
		}
		// 800ms 后: 移动了, alpha 只剩 0.2
		assertFalse(later.equals(first));
		// Fading on black shows as falling red: it stays above zero but drops under three quarters
		// of the first peak, for example 191 if it began at 255.
		assertTrue(red[0] > 0 && red[0] < firstRed * 3 / 4);
		for (int i = 0; i < 3; i++) {
			frame(red);
		}
		// By now thirteen 100 ms sleeps have passed, and nothing is drawn.
		assertNull(frame(red));
		assertTrue(system.isDead());
	}

	@Test
	public void circleParticlesDrawAndSpreadFromTheirCenter() {
		int[] red = new int[1];
		system.initParticleCircle(20, 400, 240);
		Rect first = frame(red);
		assertTrue(first.contains(400, 240));
		Rect later = first;
		for (int i = 0; i < 8; i++) {
			later = frame(red);
		}
		// Eight frames later the lit box is wider, and the circle system is still alive.
		assertTrue(later.width() > first.width());
		assertFalse(system.isDead());
	}
}

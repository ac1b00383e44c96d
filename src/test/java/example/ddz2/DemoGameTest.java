/*
 * Builds the demo game activity with native graphics and checks the engine through drawn pixels
 * and screen state. It covers layout rows becoming sprites and texts, touches reaching buttons,
 * numbers drawn from a digit strip, a modifier script moving a sprite, and popups, toasts and
 * timer tasks running and ending. Each test starts a fresh activity and keeps its screen, layout
 * matrix, view and a 1600x960 bitmap; time passes only through frame().
 */
package example.ddz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.layout.DDZ2LayoutLayer;
import df.util.engine.ddz2engine.util.DDZ2TimerTaskOfEnd;
import df.util.engine.ddz2engine.util.DDZ2TimerTaskOfRepeat;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.engine.ddz2engine.widget.DDZ2Toast;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengSprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengText;
import df.util.engine.entity.DefaultApplication;
import df.util.type.CsvMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// 示例游戏在 1600x960 的设备上 (基准 800x480 放大两倍), 用引擎自己的 DefaultApplication
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-xhdpi", application = DefaultApplication.class, instrumentedPackages = "df.util.engine.ddz2engine")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoGameTest {
	/**
	 * ARGB colours of the background, the button's up image, the star and white text; pixel checks
	 * compare them exactly.
	 */
	private static final int BG = 0xFF203040, BUTTON_UP = 0xFF30A030, STAR = 0xFFE0C020, WHITE = 0xFFFFFFFF;

	private DemoGame game;
	private DemoScreen screen;
	private CsvMatrix<DDZ2LayoutCsvLine> cm;
	private View view;
	private Bitmap out;

	@Before
	public void start() {
		game = Robolectric.buildActivity(DemoGame.class).setup().get();
		screen = (DemoScreen) game.getCurrentScreen();
		cm = screen.getLayoutLayer().getLayoutCsvMatrix();
		// The content view's first child receives both the frames' draw calls and the touches.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		out = Bitmap.createBitmap(1600, 960, Bitmap.Config.ARGB_8888);
	}

	// 等待 afterMillis 后一帧: 更新, 绘制, 帧缓冲画到视图 (引擎读 Robolectric 的时钟)
	private void frame(long afterMillis) {
		SystemClock.sleep(afterMillis);
		view.draw(new Canvas(out));
	}

	// 基准坐标处的颜色
	private int color(int baseX, int baseY) {
		return out.getPixel(baseX * 2, baseY * 2);
	}

	private void touch(int action, float deviceX, float deviceY) {
		// Events carry device coordinates, which the engine halves into base ones, as the touch
		// test shows.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, deviceX, deviceY, 0));
	}

	private DDZ2LayoutCsvLine line(String groupPrefix) {
		return DDZ2Util.getLayoutCsvLineByGroupPrefix(cm, groupPrefix);
	}

	@Test
	public void startBuildsTheLayoutAndDrawsAFrame() throws Exception {
		assertTrue(line("/[self]/").entity instanceof DDZ2AndengSprite);
		assertTrue(((DDZ2AndengSprite) line("/start").entity).getButtonListener() != null);
		assertTrue(line("/title").entity instanceof DDZ2AndengText);
		DDZ2AndengSprite star = (DDZ2AndengSprite) line("/star/[modifier_shape]/").entity;
		assertTrue(star.isHasShapeModifier());
		// 不给图名的动画精灵用布局行自己的图
		DDZ2LayoutCsvLine animLine = new DDZ2LayoutCsvLine();
		animLine.texture = "demo_star";
		animLine.topY = 400;
		// animLine sets only texture and topY, and its star is expected at base (20, 420).
		screen.getEntityManager().addEntity(DDZ2Util.newAnimSprite(game, null, animLine));

		frame(0);
		// Sample points: (10, 470) is background, (400, 340) lies on the button, and the star is
		// checked 20 in from its left edge at y 170.
		assertEquals(BG, color(10, 470));
		assertEquals(BUTTON_UP, color(400, 340));
		assertEquals(STAR, color(star.getSpriteLeftX() + 20, 170));
		assertEquals(STAR, color(20, 420));
	}

	@Test
	public void touchOnTheButtonFiresItsActionInBaseCoordinates() throws Exception {
		frame(0);
		// 设备坐标 (400,340) 即基准 (200,170), 不在按钮上
		touch(MotionEvent.ACTION_DOWN, 400, 340);
		touch(MotionEvent.ACTION_UP, 400, 340);
		frame(0);
		// 设备坐标 (800,680) 即基准 (400,340), 在按钮上
		touch(MotionEvent.ACTION_DOWN, 800, 680);
		frame(0);
		// While held, the button no longer shows its up colour; after release it does again.
		assertNotEquals(BUTTON_UP, color(400, 340));
		touch(MotionEvent.ACTION_UP, 800, 680);
		frame(0);
		assertEquals(BUTTON_UP, color(400, 340));
		// 按钮动作: 定时任务从下一帧开始计时, 1 秒后点击数加一
		frame(0);
		frame(1100);
		// The earlier tap off the button did nothing, so the count is exactly 1.
		assertEquals(1, screen.clickCount);
		// 只有一张图的按钮 (newButtonBg2(up, null)): 按下时仍画抬起的图
		((DDZ2AndengSprite) line("/start").entity).initSpritePixmap(null, new DDZ2Pixmap[] { DDZ2Util.newPixmapFromAsset("demo_btnup"), null });
		touch(MotionEvent.ACTION_DOWN, 800, 680);
		frame(0);
		assertEquals(BUTTON_UP, color(400, 340));
	}

	@Test
	public void textRowShowsTheTextAndTheNumberIsLaidOutByDigit() throws Exception {
		// 305 has three digits, so the score text should be 3 x 16 = 48 wide.
		screen.clickCount = 305;
		frame(0);
		int white = 0;
		// Counts white pixels on two rows across the title; any white shows the text was drawn,
		// whatever the font.
		for (int x = 20; x < 320; x++) {
			if (color(x, 40) == WHITE || color(x, 45) == WHITE) {
				white++;
			}
		}
		assertTrue(white > 0);
		// 数字条 160x24 切成 10 列, 每个数字 16 宽, 在 /score/ 行中垂直居中
		DDZ2AndengText score = (DDZ2AndengText) line("/score").entity;
		assertEquals(48, score.getTextRealWidth());
		// The number's white pixels reach from base x 601 to 646 on row 40, and x 650 is
		// background again.
		assertEquals(WHITE, color(601, 40));
		assertEquals(WHITE, color(646, 40));
		assertEquals(BG, color(650, 40));
	}

	@Test
	public void modifierScriptMovesTheShape() throws Exception {
		DDZ2AndengSprite star = (DDZ2AndengSprite) line("/star/[modifier_shape]/").entity;
		frame(0);
		int x0 = star.getSpriteLeftX();
		assertEquals(STAR, color(x0 + 20, 170));
		// loop:-1 / move_x:2,100,600: 0.3 秒移动 75 (或已循环回到 100 起)
		frame(300);
		int x = star.getSpriteLeftX();
		// Requires at least 40 of movement while staying inside 100 to 600; the old spot must be
		// background again.
		assertTrue("x0 = " + x0 + ", x = " + x, Math.abs(x - x0) >= 40 && x >= 100 && x < 600);
		assertEquals(STAR, color(x + 20, 170));
		assertEquals(BG, color(x0 + 20, 170));
	}

	@Test
	public void popupsToastsAndTimedTasksRunAndEnd() throws Exception {
		// 弹窗: 显示期间下层按钮收不到点击, 结束后移除
		DDZ2LayoutLayer popup = new DDZ2LayoutLayer(game, "demo_main");
		DDZ2Util.addPopupToCurrentScreen(popup);
		frame(0);
		touch(MotionEvent.ACTION_DOWN, 800, 680);
		touch(MotionEvent.ACTION_UP, 800, 680);
		frame(0);
		// Ends the popup. The next frame removes it, and the tap after that reaches the screen's
		// button, which is counted at the end of the test.
		popup.setRenderEnd(true);
		frame(0);
		touch(MotionEvent.ACTION_DOWN, 800, 680);
		touch(MotionEvent.ACTION_UP, 800, 680);
		frame(0);
		assertTrue(screen.getEntityManager().isPopupEnd());

		// 子弹框: 显示 500 毫秒
		DDZ2Util.addToastToCurrentScreen(new DDZ2Toast(game, 500) {{
			// The toast's sprite is expected to cover base (720, 420) while the toast lasts; after
			// the timer rounds below that point is background again.
			entityManager.addEntity(new DDZ2AndengSprite(game, null, DDZ2Util.newPixmapFromAsset("demo_star"), 30, 700, 400, null));
		}});
		frame(0);
		assertEquals(STAR, color(720, 420));

		// 定时任务: 重复任务每 0.3 秒一次直到停止; 一次性任务轮询到回调返回 true 才结束
		final int[] repeatCount = {0}, pollCount = {0}, finishCount = {0};
		DDZ2TimerTaskOfRepeat repeat = new DDZ2TimerTaskOfRepeat(true, 0.3f, () -> repeatCount[0]++);
		DDZ2Util.addTaskToCurrentScreen(repeat);
		DDZ2Util.addTaskToCurrentScreen(new DDZ2TimerTaskOfEnd(0.3f, deltaSecond -> ++pollCount[0] >= 2, () -> finishCount[0]++));
		// 每次: 一帧开始计时, 0.35 秒后的一帧回调
		for (int i = 0; i < 3; i++) {
			frame(0);
			frame(350);
		}
		assertEquals(BG, color(720, 420));
		// Three rounds give three repeats, but polling stopped after the second poll, which
		// returned true.
		assertEquals(3, repeatCount[0]);
		assertEquals(2, pollCount[0]);
		repeat.stopTimer();
		for (int i = 0; i < 2; i++) {
			frame(0);
			frame(350);
		}
		// After stopTimer, two more rounds add no repeats or polls, and the finish callback ran
		// exactly once.
		assertEquals(3, repeatCount[0]);
		assertEquals(2, pollCount[0]);
		assertEquals(1, finishCount[0]);
		// 点击在弹窗结束后才生效, 1 秒后计数
		assertEquals(1, screen.clickCount);
	}
}

/*
 * Draws a half red, half blue pixmap through DDZ2Graphics and DDZ2Graphics_Backup onto one
 * transparent bitmap, and measures the lit box after each draw. drawn() erases the bitmap, so each
 * check sees only the draw just before it.
 */
package df.util.engine.ddz2engine.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// 引擎的两个画布 (基准与设备都是 800x480): 按给定大小居中绘制, 背景保持比例充满画面, 图集中的一块只画这一块
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2GraphicsTest {
	private final Bitmap out = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	// 左半红, 右半蓝
	private static DDZ2Pixmap redBlue(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(bitmap).drawRect(width / 2, 0, width, height, blue);
		return new DDZ2Pixmap("redBlue", bitmap, width, height);
	}

	// 画到的范围 (含右下边), 之后清空
	private Rect drawn() {
		Rect lit = null;
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 800; x++) {
				// Any non-zero pixel counts, since the bitmap starts fully transparent.
				if (out.getPixel(x, y) != 0) {
					lit = (lit == null ? new Rect(x, y, x, y) : lit);
					lit.union(x, y);
				}
			}
		}
		out.eraseColor(0);
		return lit;
	}

	@Test
	public void sizedDrawsAreCenteredAndTheBackgroundKeepsItsRatio() {
		DDZ2Graphics g = new DDZ2Graphics(out, 800, 480, 800, 480, 1f, 1f);
		DDZ2Pixmap small = redBlue(20, 10);
		// A 40x20 draw centred on (100, 100) covers x 80 to 119 and y 90 to 109 inclusive, twice
		// the size of the 20x10 pixmap.
		Rect twiceAround100 = new Rect(80, 90, 119, 109);
		g.drawPixmapAtCenterBySize(small, new Point(100, 100), 40, 20);
		assertEquals(twiceAround100, drawn());
		g.drawPixmapAtCenterBySizeAlphaFlip(small, 100, 100, 40, 20, 255, false);
		assertEquals(twiceAround100, drawn());

		// 400x200 放大 2.4 倍到 960x480: 红色到 x=480
		g.drawPixmapFillScreenKeepRatio(redBlue(400, 200));
		assertEquals(Color.RED, out.getPixel(450, 10));
		out.eraseColor(0);

		// The static scale factors are set to 1 before the backup canvas is built, matching the
		// 800x480 setup above.
		DDZ2Config.screenScaleX = DDZ2Config.screenScaleY = 1f;
		DDZ2Graphics_Backup backup = new DDZ2Graphics_Backup(out);
		backup.drawPixmapAtCenterBySize(small, new Point(100, 100), 40, 20);
		assertEquals(twiceAround100, drawn());
		backup.drawPixmapAtCenterBySizeAlpha(small, 100, 100, 40, 20, 255, false);
		assertEquals(twiceAround100, drawn());
		// The region at left 10, top 0, 10 by 10 is the blue half, so drawing it at (100, 100)
		// lights only a 10x10 box.
		DDZ2Graphics_Backup.drawThePixmap(new DDZ2Pixmap(small, 10, 0, 10, 10), 100, 100, new Canvas(out), new Paint());
		assertEquals(new Rect(100, 100, 109, 109), drawn());
	}
}

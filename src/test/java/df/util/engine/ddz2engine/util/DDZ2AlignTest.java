/*
 * Shows the row layout in the demo game, sets the count text to 123, and draws a frame before
 * taking the text's real width. The same three lines then go through the left aligner in row order
 * and through the right aligner in reverse, both with gap 10. The test checks each sprite's left
 * edge and that the coin's star pixels moved with it.
 */
package df.util.engine.ddz2engine.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.layout.DDZ2LayoutScreen;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengText;
import df.util.type.CsvMatrix;
import example.ddz2.DemoGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// 一行图标, 文字, 图标 (row_main.csv, 都从 left_x 100 开始), 在示例游戏中从左或从右排开 (设备 800x480)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2AlignTest {
	private enum Screen { row }

	private final Bitmap out = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private View view;

	private void frame() {
		view.draw(new Canvas(out));
	}

	@Test
	public void spritesAndTextsAreLaidOutInARowWithTheirGap() {
		DDZ2Game game = Robolectric.buildActivity(DemoGame.class).setup().get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		game.setScreen(new DDZ2LayoutScreen(game, Screen.row, "row_main"));
		CsvMatrix<DDZ2LayoutCsvLine> cm = ((DDZ2LayoutScreen) game.getCurrentScreen()).getLayoutLayer().getLayoutCsvMatrix();
		DDZ2LayoutCsvLine[] row = { DDZ2Util.getLayoutCsvLineByGroupPrefix(cm, "/icon"),
				DDZ2Util.getLayoutCsvLineByGroupPrefix(cm, "/count"), DDZ2Util.getLayoutCsvLineByGroupPrefix(cm, "/coin") };
		DDZ2Util.setTextContent(row[1], "123", DDZ2AndengText.theDefaultFontResolver);
		frame();
		int textWidth = ((DDZ2AndengText) row[1].entity).getTextRealWidth();

		DDZ2AlignFromLeft left = new DDZ2AlignFromLeft();
		left.reset();
		for (DDZ2LayoutCsvLine cl : row) {
			left.adjust(10, cl);
		}
		frame();
		int star = out.getPixel(120, 40);
		assertEquals(100, ((DDZ2Sprite) row[0].entity).getSpriteLeftX());
		// Each next left edge is the previous right edge plus the gap: 100 + 40 + 10 = 150 for an
		// icon 40 wide.
		assertEquals(150, ((DDZ2Sprite) row[1].entity).getSpriteLeftX());
		assertEquals(150 + textWidth + 10, ((DDZ2Sprite) row[2].entity).getSpriteLeftX());
		// x 120 is 20 into the icon; the same offset into the coin must show the same pixel.
		assertEquals(star, out.getPixel(150 + textWidth + 10 + 20, 40));

		DDZ2AlignFromRight right = new DDZ2AlignFromRight();
		right.reset();
		for (int i = row.length - 1; i >= 0; i--) {
			right.adjust(10, row[i]);
		}
		frame();
		// 从右: 每个间隔与右边距都是两倍 gap
		assertEquals(740, ((DDZ2Sprite) row[2].entity).getSpriteLeftX());
		assertEquals(720 - textWidth, ((DDZ2Sprite) row[1].entity).getSpriteLeftX());
		assertEquals(660 - textWidth, ((DDZ2Sprite) row[0].entity).getSpriteLeftX());
		// 760 is 20 into the coin at 740.
		assertEquals(star, out.getPixel(760, 40));
	}
}

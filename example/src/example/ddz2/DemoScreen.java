/*
 * Builds the demo screen from the demo_main layout. It sets the title text, shows a score that
 * reads the click counter live in a pixmap number font, and makes the demo_btnup button queue a
 * timed task that increments the counter. Because the score provider reads clickCount each time it
 * is asked, the shown number follows every increment without any further calls.
 */
package example.ddz2;

import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderEnd;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.layout.DDZ2LayoutScreen;
import df.util.engine.ddz2engine.util.DDZ2TimerTaskOfEnd;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Text;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengText;
import df.util.type.CsvMatrix;

// 背景, 按钮, 文字, 左右移动的星星; 点击按钮 1 秒后点击数加一
public class DemoScreen extends DDZ2LayoutScreen {
	public enum ScreenType { main }

	/**
	 * Changed only by the button's timed task and read by the score text provider.
	 */
	protected int clickCount = 0;

	public DemoScreen(DDZ2Game game) {
		super(game, ScreenType.main, "demo_main");
		CsvMatrix<DDZ2LayoutCsvLine> cm = layoutLayer.getLayoutCsvMatrix();
		DDZ2Util.setTextContent(DDZ2Util.getLayoutCsvLineByGroupPrefix(cm, "/title"), "DDZ2 demo", DDZ2AndengText.theDefaultFontResolver);

		final DDZ2LayoutCsvLine clScore = DDZ2Util.getLayoutCsvLineByGroupPrefix(cm, "/score");
		final DDZ2Text.ReturnFont numberFont = new DDZ2Text.TextReturnPixmap("demo_number", null, null, 0xFFFFFFFF);
		// An anonymous provider is used instead of a fixed value, so the number is re-read from
		// clickCount on every request.
		DDZ2Util.setTextContent(clScore, new DDZ2Text.ReturnContentNumberValue() {
			@Override
			public int getNumber() {
				return clickCount;
			}
		}, numberFont);

		// This button is found by its texture name, while the title and score rows are found by
		// group prefix.
		DDZ2Util.setButtonListenerByTexture(cm, "demo_btnup", new DDZ2ActionHandler() {
			@Override
			public void performAction() {
				// Each press queues its own task, so several quick presses each lead to a separate
				// increment.
				DDZ2Util.addTaskToCurrentScreen(new DDZ2TimerTaskOfEnd(1, new DDZ2RenderEnd() {
					@Override
					public boolean renderEnd(float deltaSecond) {
						return true;
					}
				}, new DDZ2ActionHandler() {
					@Override
					public void performAction() {
						clickCount++;
					}
				}));
			}
		});
	}
}

/*
 * Builds a real DDZ2Game activity under Robolectric. Its start screen is a scroll screen over the
 * scroll_main layout, with one card for each /card/[layout]/ line and the slots given to start.
 * Because the activity creates the screen itself, start passes the scroll type, slots and focus
 * index through static fields that CardScreen reads in its constructor. Touches go to the content
 * view, time moves on by drawing frames into a bitmap, and tests then read card centres and
 * selection flags.
 */
package df.util.engine.ddz2engine.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.activity.DDZ2Screen;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.util.CenterPosition;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// 卡牌 (scroll_card.csv) 放在卡槽中, 拖动后停靠到焦点卡槽并选中 (设备 1600x960, 基准坐标放大两倍)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2ScrollLayerTest {
	/**
	 * Only records the flag passed to setSelected, so tests can see which card the layer chose.
	 */
	public static class Card extends DDZ2LayoutLayer {
		boolean selected;

		public Card(DDZ2Game game, String layoutCsvFileName) {
			super(game, layoutCsvFileName);
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	static DDZ2ScrollLayer.ScrollType theScrollType;
	static int theFocusSlot;
	static CenterPosition[] theSlots;

	public static class CardScreen extends DDZ2ScrollScreen {
		public CardScreen(DDZ2Game game) {
			super(game, theScrollType, "scroll_main");
			setScrollType(theScrollType);
			setScrollTouchRange("scroll_range");
			for (DDZ2LayoutCsvLine cl : DDZ2Util.getLayoutCsvLineListByGroup(layoutLayer.getLayoutCsvMatrix(), "/card/[layout]/")) {
				addScrollCard(cl);
			}
			for (CenterPosition slot : theSlots) {
				addScrollSlot(slot);
			}
			// The focus slot is set before the cards are placed at stop 0, so the first placement
			// and the first selection are relative to it.
			setFocusScrollSlotIndex(theFocusSlot);
			resetCardPositionByStop(0);
			resetCardZIndex();
			showScrollCardSelection();
		}
	}

	public static class ScrollGame extends DDZ2Game {
		@Override
		public DDZ2Screen getStartScreen() {
			return new CardScreen(this);
		}

		@Override
		protected DDZ2LayoutLayer.LayerObjectResolver newLayerObjectResolver() {
			return new DDZ2LayerObjectResolver(new DDZ2LayoutLayer.LayerClassResolver() {
				@Override
				public Class toLayerClass(String layerClassName) {
					// Every layer class name resolves to Card, which is why card() can cast each
					// entity.
					return Card.class;
				}
			});
		}
	}

	private View view;
	private List<DDZ2LayoutCsvLine> cards;

	private void start(DDZ2ScrollLayer.ScrollType type, int focusSlot, CenterPosition... slots) {
		theScrollType = type;
		theFocusSlot = focusSlot;
		theSlots = slots;
		ScrollGame game = Robolectric.buildActivity(ScrollGame.class).setup().get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		cards = DDZ2Util.getLayoutCsvLineListByGroup(((CardScreen) game.getCurrentScreen()).getLayoutLayer().getLayoutCsvMatrix(), "/card/[layout]/");
	}

	private void frames(int count) {
		Bitmap out = Bitmap.createBitmap(1600, 960, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < count; i++) {
			// Each frame follows a real 50 ms pause, so twenty frames give the settling motion
			// about a second of wall time.
			SystemClock.sleep(50);
			view.draw(new Canvas(out));
		}
	}

	// 基准坐标的手指: 按下, 移动, 抬起
	private void drag(int fromX, int toX, int y) {
		// Coordinates are doubled because the 1600x960 device is twice the base size.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX * 2, y * 2, 0));
		frames(1);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX * 2, y * 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX * 2, y * 2, 0));
		frames(1);
	}

	private Card card(int i) {
		return (Card) cards.get(i).entity;
	}

	private void assertCardAt(int i, CenterPosition slot) {
		assertEquals(slot.centerX, card(i).getLayerCenterX());
		assertEquals(slot.centerY, card(i).getLayerCenterY());
	}

	@Test
	public void circleDragSettlesTheNextCardInTheFrontSlotAndSelectsIt() {
		CenterPosition front = new CenterPosition(400, 330), right = new CenterPosition(600, 200), left = new CenterPosition(200, 200);
		start(DDZ2ScrollLayer.ScrollType.Circle, 1, left, front, right); // 焦点卡槽 1 在前面
		// Card 0 fills focus slot 1, card 1 takes the next slot (right), and card 2 wraps round to
		// slot 0 (left).
		assertCardAt(0, front);
		assertCardAt(1, right);
		assertCardAt(2, left);
		assertTrue(card(0).selected);

		// 手指左移 60, 卡牌移动三倍距离, 右边的卡牌越过一半, 松手后停靠到前面
		drag(500, 440, 300);
		// Card 1 starts at 600; three times 60 is 180, leaving it at 420, past 500, the midpoint
		// to front at 400.
		assertEquals(420, card(1).getLayerCenterX());
		assertFalse(card(0).selected);
		frames(20);
		// Each card moves one slot round the circle, with card 0 wrapping from front to left.
		assertCardAt(1, front);
		assertCardAt(2, right);
		assertCardAt(0, left);
		assertTrue(card(1).selected);
		assertFalse(card(0).selected);
	}

	@Test
	public void axisXDragSettlesTheNextCardInTheMiddleSlotAndSelectsIt() {
		CenterPosition[] slots = new CenterPosition[5];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new CenterPosition(80 + 160 * i, 240);
		}
		start(DDZ2ScrollLayer.ScrollType.AxisX, 2, slots);
		// Slot centres run 80, 240, 400, 560, 720; the cards fill rightwards from focus slot 2.
		assertCardAt(0, slots[2]);
		assertCardAt(1, slots[3]);
		assertCardAt(2, slots[4]);
		assertTrue(card(0).selected);

		drag(500, 470, 300);
		// Card 1 starts at 560; three times 30 is 90, giving 470, past 480, the midpoint to slot
		// 2.
		assertEquals(470, card(1).getLayerCenterX());
		frames(20);
		// With no wrap on an axis, every card shifts one slot left.
		assertCardAt(0, slots[1]);
		assertCardAt(1, slots[2]);
		assertCardAt(2, slots[3]);
		assertTrue(card(1).selected);
		assertFalse(card(0).selected);
	}
}

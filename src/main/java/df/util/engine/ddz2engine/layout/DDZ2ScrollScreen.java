/*
 * A layout screen backed by a DDZ2ScrollLayer. It overrides the layer factory, then offers
 * wrappers that forward scroll settings, card and slot registration, focus selection, selection
 * display and card repositioning to that layer. Every wrapper reaches the layer through
 * getScrollLayer, which depends on the factory override having built the scroll layer.
 */
package df.util.engine.ddz2engine.layout;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.util.CenterPosition;

public class DDZ2ScrollScreen extends DDZ2LayoutScreen {
	
	public static final String TAG = Util.toTAG(DDZ2ScrollScreen.class);
	
	public DDZ2ScrollScreen(DDZ2Game game, Enum screenType, String layoutCsvFileName) {
		super(game, screenType, layoutCsvFileName);
	}
	
	@Override
	protected DDZ2LayoutLayer createLayoutLayer(String layoutCsvFileName) {
		// This runs from the superclass constructor, before any field of this class is set. Here
		// it uses only game, which super(game) has already assigned, and the file name.
		return new DDZ2ScrollLayer(game, layoutCsvFileName);
	}
	
	public DDZ2ScrollLayer getScrollLayer() {
		// The cast holds only while createLayoutLayer returns a DDZ2ScrollLayer. A further
		// override that returns another layer type would make this throw ClassCastException.
		return (DDZ2ScrollLayer) layoutLayer;
	}
	
	protected void setScrollType(final DDZ2ScrollLayer.ScrollType scrollType) {
		getScrollLayer().setScrollType(scrollType);
	}
	
	protected void setNeedAdjustAlpha(final boolean isNeedAdjustAlpha) {
		getScrollLayer().setNeedAdjustAlpha(isNeedAdjustAlpha);
	}
	
	public void setNeedScrolling(final boolean isNeedScrollCard) {
		getScrollLayer().setNeedScrolling(isNeedScrollCard);
	}
	
	protected void setScrollTouchRange(final String scrollTouchRange) {
		getScrollLayer().setScrollTouchRange(scrollTouchRange);
	}
	
	//----------------------------------------------------------------------
	//------------------------ BEGIN OF SCROLL CARD LOGIC ----------------------
	//----------------------------------------------------------------------
	
	protected DDZ2LayoutLayer addScrollCardAndSlot(final DDZ2LayoutCsvLine clCard, final CenterPosition slotPosition) {
		// The slot is added before the card, so each call adds one slot and one card together. The
		// returned layer is the one addScrollCard creates from the card's CSV line.
		getScrollLayer().addScrollSlot(slotPosition);
		return getScrollLayer().addScrollCard(clCard);
	}
	
	protected DDZ2LayoutLayer addScrollCard(final DDZ2LayoutCsvLine clCard) {
		return getScrollLayer().addScrollCard(clCard);
	}
	
	protected void addScrollSlot(final CenterPosition slotPosition) {
		getScrollLayer().addScrollSlot(slotPosition);
	}
	
	protected void setFocusScrollSlotIndex(final int focusScrollSlotIndex) {
		getScrollLayer().setFocusScrollSlotIndex(focusScrollSlotIndex);
	}
	
	protected void showScrollCardSelection() {
		getScrollLayer().showScrollCardSelection();
	}
	
	protected void hideScrollCardSelection() {
		getScrollLayer().hideScrollCardSelection();
	}
	
	protected void resetCardPositionByStop() {
		getScrollLayer().resetCardPositionByStop();
	}
	/**
	 * This overload takes an explicit card index to stop at. The no-argument form above leaves the
	 * choice of stop card to the scroll layer.
	 */
	protected void resetCardPositionByStop(final int stopCardIndex) {
		getScrollLayer().resetCardPositionByStop(stopCardIndex);
	}
	
	protected void resetCardZIndex() {
		getScrollLayer().resetCardZIndex();
	}
	
}

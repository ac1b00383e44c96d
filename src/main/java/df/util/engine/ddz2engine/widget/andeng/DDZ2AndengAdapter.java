/*
 * Wraps one pixmap as an AndEngine rectangular shape, so AndEngine holds its position, size,
 * scale, rotation, alpha and modifiers, while the actual drawing goes through the game's
 * DDZ2Graphics. Sprites call renderUpdate to let the shape advance, then renderDraw to paint the
 * pixmap from the shape's current state.
 */
package df.util.engine.ddz2engine.widget.andeng;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.ddz2engine.util.DDZ2Graphics;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;

import org.anddev.andengine.entity.shape.RectangularShape;

public class DDZ2AndengAdapter extends RectangularShape implements DDZ2RenderEntity {

	public static final String TAG = Util.toTAG(DDZ2AndengAdapter.class);

	private DDZ2Game game;
	private DDZ2Pixmap pixmap;
	private boolean entityFlip;

	protected DDZ2AndengAdapter(DDZ2Game game, DDZ2Pixmap pixmap, int leftX,
			int topY, int width, int height) {
		// The vertex buffer is null and onUpdateVertexBuffer is left empty to match, because
		// drawing never uses AndEngine's own buffers.
		super(leftX, topY, width, height, null);
		this.game = game;
		this.pixmap = pixmap;
	}

	@Override
	public int getEntityZIndex() {
		return getZIndex();
	}
	@Override
	public void setEntityZIndex(int zIndex) {
		setZIndex(zIndex);
	}
	
	@Override
	public int getEntityAlpha() {
		// Maps AndEngine's 0..1 alpha onto 0..255; the cast truncates rather than rounds.
		return (int) (getAlpha()*255);
	}
	@Override
	public void setEntityAlpha(int alpha) {
		setAlpha(alpha*1.0f/255);
	}
	
	@Override
	public boolean isEntityFlip() {
		return entityFlip;
	}
	@Override
	public void setEntityFlip(boolean isFlip) {
		this.entityFlip = isFlip;
	}
	
	@Override
	public boolean isEntityVisible() {
		return this.isVisible();
	}
	@Override
	public void setEntityVisible(boolean isVisible) {
		this.setVisible(isVisible);
	}

	@Override
	protected void onUpdateVertexBuffer() {
	}
	
	@Override
	public void renderUpdate(float deltaSecond) {
		// Runs AndEngine's managed update, which advances any modifiers added to this shape by
		// deltaSecond.
		super.onManagedUpdate(deltaSecond);
	}

	@Override
	public void renderDraw(float deltaSecond) {
		if(game != null && pixmap != null) {
			// scaled drawing is used only when both scaleX and scaleY differ from 1, kept centered
			float w,h,x,y;
			DDZ2Graphics g = game.getGraphics();
			if((getScaleX() != 1) && (getScaleY() != 1)) {
				w = getWidthScaled();
				h = getHeightScaled();
				// Example: width 100 at x 20 with both scales 0.5 gives w 50 and x 20 + 25 = 45,
				// which keeps the image centered in its unscaled box.
				x = getX() + (getWidth()-getWidthScaled()) * 0.5f;
				y = getY() + (getHeight()-getHeightScaled()) * 0.5f;
			} else {
				w = getWidth();
				h = getHeight();
				x = getX();
				y = getY();
			}
			float rotateDeg = getRotation();
			// Rotation pivots on the center of the rectangle that is actually drawn.
			float rotateX = x + w * 0.5f;
			float rotateY = y + h * 0.5f;
			int alpha = (int) (255*getAlpha());
			
			g.drawPixmapBySizeAlphaRotateFlip(pixmap,x,y,w,h,alpha,rotateDeg,rotateX,rotateY,entityFlip);
		}
	}
	
}

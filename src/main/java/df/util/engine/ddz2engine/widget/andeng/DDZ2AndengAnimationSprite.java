/*
 * Plays an array of pixmaps as a frame animation on top of DDZ2AndengSprite, with one adapter per
 * frame. renderUpdate turns wall-clock time into a frame index, either looping or stopping (and
 * optionally hiding) on the last frame. It then resizes and places that frame's adapter from
 * per-frame offset and size arrays, and renderDraw paints only that frame. Per-frame positions are
 * taken relative to one reference frame, so the whole animation follows the sprite's position.
 */
package df.util.engine.ddz2engine.widget.andeng;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.type.ArrayUtil;

public class DDZ2AndengAnimationSprite extends DDZ2AndengSprite {

	public static final String TAG = Util.toTAG(DDZ2AndengAnimationSprite.class);
	protected int currImageIndex;
	protected long startMillis;
	protected long elapsedMillis;
	protected boolean isLooping;
	/**
	 * Default frame duration in milliseconds for the shorter constructors.
	 */
	public static final int UPDATE_MILLIS = 100; 
	protected long updateMillis;

	protected boolean isAnimEnd;
	protected boolean isHideAfterAnimEnd;
	/**
	 * Index of the frame whose entries in the offset arrays line up with the sprite's own
	 * position; the other frames are placed relative to it.
	 */
	protected int spritePositionImageIndex;
	protected int[] imageLeftXArray;
	protected int[] imageTopYArray;
	protected int[] imageWidthArray;
	protected int[] imageHeightArray;
	

	public DDZ2AndengAnimationSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] animImgArray,
			int zIndex, int pLeftX, int pTopY) {
		// No per-frame offset or size arrays are given, so frames keep their adapters' own
		// geometry, and frame 0 is the reference.
		this(game, spriteType, animImgArray, null,null,null,null, zIndex, pLeftX, pTopY,
				UPDATE_MILLIS, 0);
	}
	
	public DDZ2AndengAnimationSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] animImgArray,
			int zIndex, int pLeftX, int pTopY, int updateMillis) {
		this(game, spriteType, animImgArray, null,null,null,null, zIndex, pLeftX, pTopY,
				updateMillis, 0);
	}
	
	public DDZ2AndengAnimationSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] animImgArray,
			int[] animImgLeftXArray, int[] animImgTopYArray, int[] animImageWidthArray,
			int[] animImageHeightArray, 
			int zIndex, int pLeftX, int pTopY, int updateMillis, int spritePositionImageIndex) {
		// The frames become the parent's background images, with no foreground and no action
		// listener.
		super(game, spriteType, animImgArray, zIndex, pLeftX, pTopY, null);
		this.imageLeftXArray = animImgLeftXArray;
		this.imageTopYArray = animImgTopYArray;
		this.imageWidthArray = animImageWidthArray;
		this.imageHeightArray = animImageHeightArray;
		this.updateMillis = updateMillis;
		this.spritePositionImageIndex = spritePositionImageIndex;
		init();
	}
	
	private void init() {
		isLooping = true;
		isAnimEnd = false;
		isHideAfterAnimEnd = false;
		// Timing starts at construction, so time before the first renderUpdate already counts
		// toward the early frames.
		startMillis = System.currentTimeMillis();
		elapsedMillis = 0;
		currImageIndex = 0;
	}
	
	public void setLooping(boolean isLooping) {
		this.isLooping = isLooping;
	}
	public void setHideAfterAnimEnd(boolean isHideAfterAnimEnd) {
		this.isHideAfterAnimEnd = isHideAfterAnimEnd;
	}
	public boolean isAnimEnd() {
		return this.isAnimEnd;
	}
	
	@Override
	public void renderDraw(float deltaSecond) {
		// Draws just the current frame; no foreground adapter is drawn here.
		if(!this.isEntityVisible()) {
			return;
		}
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			// draw current animation picture
			DDZ2AndengAdapter shape = andengBgAdapterArray[currImageIndex];
			if(shape != null) {
				shape.renderDraw(deltaSecond);
			}
		}
	}
	@Override
	public void renderUpdate(float deltaSecond) {
		// Returning here leaves startMillis untouched, so time spent hidden is added on the next
		// visible update and the animation jumps ahead.
		if(!this.isEntityVisible()) {
			return;
		}
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			// update current animation picture
			DDZ2AndengAdapter shape;
			int imgSize = andengBgAdapterArray.length;

			long nowMillis = System.currentTimeMillis();
			// Elapsed time comes from System.currentTimeMillis, not from deltaSecond.
			elapsedMillis += nowMillis - startMillis;
			startMillis = nowMillis;
			if(isLooping) {
				// Example: updateMillis 100, four frames and 730 ms elapsed gives 7 % 4 = frame 3.
				currImageIndex = (int) (elapsedMillis/updateMillis) % imgSize;
			} else {
				currImageIndex = (int) (elapsedMillis/updateMillis);
				// Without looping, the same 730 ms clamps to frame 3 and sets isAnimEnd as soon as
				// the last frame is reached; hiding waits until 4 × 100 = 400 ms have passed.
				if(currImageIndex >= imgSize-1) {
					currImageIndex = imgSize-1;
					// reach end of animation, no loop, if show gone
					isAnimEnd = true;
					// hide once the last picture has been shown for its time
					if(isHideAfterAnimEnd && elapsedMillis >= updateMillis * imgSize)
						this.setEntityVisible(false);
				}
			}
			shape = andengBgAdapterArray[currImageIndex];
			if(shape != null) {
				// The third argument is the value used in place of an array entry, here the
				// shape's current geometry.
				int imageLeftX = ArrayUtil.toElementSafe(imageLeftXArray, currImageIndex, (int)shape.getX());
				int imageTopY = ArrayUtil.toElementSafe(imageTopYArray, currImageIndex, (int)shape.getY());
				int imageWidth = ArrayUtil.toElementSafe(imageWidthArray, currImageIndex, (int)shape.getWidth());
				int imageHeight = ArrayUtil.toElementSafe(imageHeightArray, currImageIndex, (int)shape.getHeight());
				//set shape's scale make width/height is changed as the same together
				if(imageWidth != shape.getWidth()) {
					float scaleWidth = imageWidth*1.0f/shape.getWidth();
					// Scale changes rather than size, so the adapter keeps its base width.
					// Example: base 100 and frame width 80 give scale 0.8; since 80 / 0.8 = 100,
					// leftX moves left by (100 - 80) / 2 = 10 to offset the centering applied when
					// drawing scaled.
					shape.setScaleX(scaleWidth);
					// keep image is center, so that its x is to be changed if its scale x is changed
					imageLeftX -= ((int)(imageWidth*1.0f/scaleWidth) - imageWidth)/2;
				}
				if(imageHeight != shape.getHeight()) {
					float scaleHeight = imageHeight*1.0f/shape.getHeight();
					shape.setScaleY(scaleHeight);
					// keep image is center, so that its y is to be changed if its scale y is changed
					imageTopY -= ((int)(imageHeight*1.0f/scaleHeight) - imageHeight)/2;
				}
				// compute shape's (x, y) for imageIndex by a integer
				{
					// This guard lets both offset arrays be indexed at spritePositionImageIndex
					// below.
					int minCount = spritePositionImageIndex + 1;
					if(ArrayUtil.countLargeEqual(imageLeftXArray, minCount) &&
							ArrayUtil.countLargeEqual(imageTopYArray, minCount)) {
						int firstShapeLeftX = getSpriteLeftX();
						int firstShapeTopY = getSpriteTopY();
						int firstImageLeftX = imageLeftXArray[spritePositionImageIndex];
						int firstImageTopY = imageTopYArray[spritePositionImageIndex];
						// Example: sprite at x 200, reference frame leftX 10 and current frame
						// leftX 25 give shape x 215.
						int shapeLeftX = firstShapeLeftX + (imageLeftX - firstImageLeftX);
						int shapeTopY = firstShapeTopY + (imageTopY - firstImageTopY);
						shape.setPosition(shapeLeftX, shapeTopY);
					}
				}
				// Only the current frame's adapter is updated, so modifiers on other frames
				// advance only while those frames are shown. Unlike the parent, this does not copy
				// the shape position back into the sprite.
				shape.renderUpdate(deltaSecond);
			}
		}
	}
}

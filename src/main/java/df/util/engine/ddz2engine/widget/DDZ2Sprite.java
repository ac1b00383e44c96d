/*
 * A drawable, touchable rectangle for the engine's screens. Every constructor creates the inner
 * default touch listener and funnels into init, which stores position, size, z-index and the
 * action handler, then calls initSpritePixmap to take width and height from an image when either
 * was given as zero. renderDraw paints background image 0, or background image 1 while pressed,
 * then centres the optional foreground over it. The scale setters recompute the displayed size
 * from the raw size. onTouch hands each event to a custom touch listener if one is set, otherwise
 * to the default listener, which tracks isPressed and runs the action handler on finger down or
 * finger up depending on a flag.
 */
package df.util.engine.ddz2engine.widget;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2TouchListener;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.util.DDZ2Graphics;
import df.util.engine.ddz2engine.util.DDZ2Input;
import df.util.engine.ddz2engine.util.DDZ2Util;

public class DDZ2Sprite extends DDZ2EntityBase implements DDZ2TouchListener {
	public static final String TAG = Util.toTAG(DDZ2Sprite.class);
	/**
	 * Printed by toString when non-null.
	 */
	public Enum spriteType;// 一般为 Enum

	// 图片有两种，模型一为 FgImage * BgImage，模型二为 BgImage
	protected DDZ2Pixmap spriteFgImg;
	/**
	 * Index 0 is the normal background; index 1, if present and non-null, is drawn instead while
	 * isPressed is true.
	 */
	protected DDZ2Pixmap[] spriteBgImgArray;

	protected int spriteLeftX = 0;
	protected int spriteTopY = 0;
	/**
	 * Zero width or height at construction means "take the size from the image" (see
	 * initSpritePixmap).
	 */
	protected int spriteWidth = 0;
	protected int spriteHeight = 0;
	// 触发监听事件
	protected DDZ2ActionHandler buttonListener;
	// 是否触发监听事件：在触屏手指抬起时触发还是在触屏手指按下时就直接触发
	protected boolean isTriggerListenerWhenFingerUp;
	// TouchEvent DOWN
	protected boolean isPressed;
	/**
	 * Used only while touchListener is null; a custom touchListener replaces it completely.
	 */
	protected DDZ2TouchListener defaultTouchListener;
	protected DDZ2TouchListener touchListener;
	/**
	 * Unscaled size captured in initSpritePixmap; the scale setters multiply these, not the
	 * current size, so repeated scaling does not compound.
	 */
	protected int spriteRawWidth = 0;
	protected int spriteRawHeight = 0;
	/**
	 * Exactly 1.0 on both axes selects the draw calls without a size argument, so the pixmap is
	 * drawn at its own size.
	 */
	protected float spriteScaleX = 1.0f;
	protected float spriteScaleY = 1.0f;

	/**
	 * Note the parameter order differs from init, which takes the foreground before the background
	 * array.
	 */
	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] spriteBgImageArray, DDZ2Pixmap spriteFgImage, int zIndex, int leftX, int topY, int width, int height, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		init(game, spriteType, spriteFgImage, spriteBgImageArray, zIndex, leftX, topY, width, height, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] spriteBgImageArray, DDZ2Pixmap spriteFgImage, int zIndex, int leftX, int topY, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		// Width and height 0 make initSpritePixmap size the sprite from the first usable
		// background image.
		init(game, spriteType, spriteFgImage, spriteBgImageArray, zIndex, leftX, topY, 0, 0, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap spriteBgImage1, int zIndex, int leftX, int topY, int width, int height, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		init(game, spriteType, null, DDZ2Util.toImgArray(spriteBgImage1, null), zIndex, leftX, topY, width, height, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap spriteBgImage1, int zIndex, int leftX, int topY, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		init(game, spriteType, null, DDZ2Util.toImgArray(spriteBgImage1, null), zIndex, leftX, topY, 0, 0, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap spriteBgImage1, DDZ2LayoutCsvLine cl, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		// Position, size and z-index all come from the layout line; a zero width or height there
		// still triggers image-based sizing.
		init(game, spriteType, null, DDZ2Util.toImgArray(spriteBgImage1, null), cl.zIndex, cl.leftX, cl.topY, cl.width, cl.height, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] spriteBgImageArray, int zIndex, int leftX, int topY, int width, int height, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		init(game, spriteType, null, spriteBgImageArray, zIndex, leftX, topY, width, height, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] spriteBgImageArray, int zIndex, int leftX, int topY, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		init(game, spriteType, null, spriteBgImageArray, zIndex, leftX, topY, 0, 0, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, int zIndex, int leftX, int topY, int width, int height, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		// No images are supplied, so the sprite is an invisible touch area of the given size, and
		// renderDraw draws nothing for it.
		init(game, spriteType, null, DDZ2Util.toImgArray(null, null), zIndex, leftX, topY, width, height, listener, isTriggerListenerWhenTouchUp);
	}

	public DDZ2Sprite(DDZ2Game game, Enum spriteType, DDZ2LayoutCsvLine cl, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		defaultTouchListener = new DDZ2SpriteDefaultTouchListener();
		init(game, spriteType, null, DDZ2Util.toImgArray(null, null), cl.zIndex, cl.leftX, cl.topY, cl.width, cl.height, listener, isTriggerListenerWhenTouchUp);
	}

	@Override
	public String toString() {
		String strType;
		if (spriteType == null) {
			strType = "";
		}
		else {
			strType = ", type=" + spriteType;
		}

		String strImage;
		// The foreground path wins over the background path, so a sprite with both shows only the
		// foreground name.
		if (spriteFgImg != null) {
			// fg image is not null
			strImage = ", image=" + spriteFgImg.imagePathName;
		}
		else if (spriteBgImgArray != null && spriteBgImgArray.length > 0 && spriteBgImgArray[0] != null) {
			// bg image array is not null
			strImage = ", image=" + spriteBgImgArray[0].imagePathName;
		}
		else {
			// no image
			strImage = "";
		}

		String strVisible = ", visible=" + isEntityVisible;

		String strZIndex = ", zIndex=" + entityZIndex;

		return "DDZ2Sprite{" + strType + strImage + strVisible + strZIndex + "}";
	}

	// private
	private void init(DDZ2Game game, Enum spriteType, DDZ2Pixmap buttonFgImg, DDZ2Pixmap[] buttonBgImgArray, int zIndex, int leftX, int topY, int width, int height, DDZ2ActionHandler listener, boolean isTriggerListenerWhenTouchUp) {
		// Width and height must be stored before initSpritePixmap runs, because that method checks
		// them for zero.
		this.game = game;

		this.spriteType = spriteType;

		isEntityVisible = true;
		isPressed = false;
		buttonListener = listener;
		isTriggerListenerWhenFingerUp = isTriggerListenerWhenTouchUp;

		entityZIndex = zIndex;

		spriteLeftX = leftX;
		spriteTopY = topY;
		spriteWidth = width;
		spriteHeight = height;

		initSpritePixmap(buttonFgImg, buttonBgImgArray);
	}

	/**
	 * Public so images can be swapped later. The current size is kept unless width or height is
	 * zero. The raw size is then reset to the current size, so calling this after a scale makes
	 * the scaled size the new base.
	 */
	public void initSpritePixmap(DDZ2Pixmap buttonFgImg, DDZ2Pixmap[] buttonBgImgArray) {
		spriteFgImg = buttonFgImg;
		spriteBgImgArray = buttonBgImgArray;

		// 宽或高为0时，按图片原始尺寸自适应
		DDZ2Pixmap pixmap = null;
		// If only one dimension is zero, both are replaced. For example, width 0 and height 40
		// with a 64x32 image give 64x32, and the 40 is dropped.
		if (spriteWidth == 0 || spriteHeight == 0) {
			if (spriteBgImgArray != null && spriteBgImgArray.length > 0) {
				if (spriteBgImgArray.length == 1) {
					pixmap = spriteBgImgArray[0];
				}
				else {
					// With two or more backgrounds, a null normal image falls back to the pressed
					// image at index 1.
					pixmap = spriteBgImgArray[0];
					if (pixmap == null) {
						pixmap = spriteBgImgArray[1];
					}
				}
			}
			else {
				// With no background array, the foreground alone decides the size.
				pixmap = spriteFgImg;
			}
		}

		// When no image was found, or the size was already set, the given width and height stay,
		// possibly zero.
		if (pixmap != null) {
			spriteWidth = pixmap.getRawWidth();
			spriteHeight = pixmap.getRawHeight();
		}

		spriteRawWidth = spriteWidth;
		spriteRawHeight = spriteHeight;
	}

	public DDZ2Pixmap getSpriteFgImg() {
		return spriteFgImg;
	}

	public DDZ2Pixmap[] getSpriteBgImgArray() {
		return spriteBgImgArray;
	}

	public DDZ2Pixmap getSpriteImg() {
		return DDZ2Util.toImg(spriteFgImg, spriteBgImgArray);
	}

	public DDZ2ActionHandler getButtonListener() {
		return buttonListener;
	}

	public void setButtonListener(DDZ2ActionHandler buttonListener) {
		this.buttonListener = buttonListener;
	}

	public DDZ2TouchListener getTouchListener() {
		return touchListener;
	}

	public void setTouchListener(DDZ2TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setSpritePosition(int leftX, int topY) {
		spriteLeftX = leftX;
		spriteTopY = topY;
	}

	public void setSpriteLeftX(int leftX) {
		spriteLeftX = leftX;
	}

	public int getSpriteLeftX() {
		return spriteLeftX;
	}

	public void setSpriteTopY(int topY) {
		spriteTopY = topY;
	}

	public int getSpriteTopY() {
		return spriteTopY;
	}

	/**
	 * The right edge is exclusive: left 10 and width 50 give 60.
	 */
	public int getSpriteRightX() {
		return getSpriteLeftX() + getSpriteWidth();
	}

	public int getSpriteBottomY() {
		return getSpriteTopY() + getSpriteHeight();
	}

	public void setSpriteCenterX(int centerX) {
		// Integer division biases odd widths left: centre 100 and width 51 give left 75.
		setSpriteLeftX(centerX - getSpriteWidth() / 2);
	}

	public int getSpriteCenterX() {
		return getSpriteLeftX() + getSpriteWidth() / 2;
	}

	public void setSpriteCenterY(int centerY) {
		setSpriteTopY(centerY - getSpriteHeight() / 2);
	}

	public int getSpriteCenterY() {
		return getSpriteTopY() + getSpriteHeight() / 2;
	}

	public int getSpriteWidth() {
		return spriteWidth;
	}

	public int getSpriteRawWidth() {
		return spriteRawWidth;
	}

	public int getSpriteHeight() {
		return spriteHeight;
	}

	public int getSpriteRawHeight() {
		return spriteRawHeight;
	}

	public float getSpriteScaleX() {
		return spriteScaleX;
	}

	/**
	 * The cast truncates, for example raw 80 at scale 0.333 gives 26. Scale exactly 1.0 restores
	 * the raw width.
	 */
	public void setSpriteScaleX(float spriteScaleX) {
		this.spriteScaleX = spriteScaleX;
		if (this.spriteScaleX != 1.0f) {
			spriteWidth = (int) (this.spriteRawWidth * this.spriteScaleX);
		}
		else {
			spriteWidth = spriteRawWidth;
		}
	}

	public float getSpriteScaleY() {
		return spriteScaleY;
	}

	public void setSpriteScaleY(float spriteScaleY) {
		this.spriteScaleY = spriteScaleY;
		if (this.spriteScaleY != 1.0f) {
			spriteHeight = (int) (this.spriteRawHeight * this.spriteScaleY);
		}
		else {
			spriteHeight = spriteRawHeight;
		}
	}

	/**
	 * The axes are independent; each uses its own raw dimension.
	 */
	public void setSpriteScale(float spriteScaleX, float spriteScaleY) {
		setSpriteScaleX(spriteScaleX);
		setSpriteScaleY(spriteScaleY);
	}

	public void setSpriteScale(float spriteScale) {
		setSpriteScaleX(spriteScale);
		setSpriteScaleY(spriteScale);
	}

	public boolean isSpritePixmapEmpty() {
		return DDZ2Util.isImgEmpty(spriteFgImg, spriteBgImgArray);
	}

	@Override
	public void renderUpdate(float deltaSecond) {
	}

	@Override
	public void renderDraw(float deltaSecond) {
		if (!isEntityVisible) {
			return;
		}

		DDZ2Graphics g = game.getGraphics();
		// Nothing is drawn without a background array, even when a foreground image is set.
		if (spriteBgImgArray != null && spriteBgImgArray.length > 0) {
			DDZ2Pixmap bgPixmap = spriteBgImgArray[0];
			// Falls back to the normal image when there is no pressed image.
			if (isPressed && spriteBgImgArray.length > 1 && spriteBgImgArray[1] != null) {
				bgPixmap = spriteBgImgArray[1];
			}

			if (spriteScaleX == 1.0f && spriteScaleY == 1.0f) {
				g.drawPixmapByAlphaFlip(bgPixmap, spriteLeftX, spriteTopY, entityAlpha, isEntityFlip);
			}
			else {
				// When scaled, the background is stretched to the current sprite size.
				g.drawPixmapBySizeAlphaFlip(bgPixmap, spriteLeftX, spriteTopY, spriteWidth, spriteHeight, entityAlpha, isEntityFlip);
			}

			if (spriteFgImg != null) {
				// The foreground is centred relative to the chosen background pixmap, so it
				// follows the pressed image too.
				int centerX = DDZ2Util.getCenterX(bgPixmap, spriteLeftX);
				int centerY = DDZ2Util.getCenterY(bgPixmap, spriteTopY);
				if (spriteScaleX == 1.0f && spriteScaleY == 1.0f) {
					g.drawPixmapAtCenterByAlphaFlip(spriteFgImg, centerX, centerY, entityAlpha, isEntityFlip);
				}
				else {
					// When scaled, the foreground is drawn at the same width and height as the
					// background.
					g.drawPixmapAtCenterBySizeAlphaFlip(spriteFgImg, centerX, centerY, spriteWidth, spriteHeight, entityAlpha, isEntityFlip);
				}
			}
		}
	}

	@Override
	public boolean onTouch(DDZ2Input.TouchEvent te) {
		// With a custom listener, the default press tracking and action handler call are skipped
		// entirely.
		if (touchListener != null) {
			return touchListener.onTouch(te);
		}
		return defaultTouchListener.onTouch(te);
	}

	/**
	 * An inner (non-static) class, so it reads and writes the outer sprite's visibility, bounds,
	 * isPressed and handler directly.
	 */
	public class DDZ2SpriteDefaultTouchListener implements DDZ2TouchListener {
		@Override
		public boolean onTouch(DDZ2Input.TouchEvent te) {
			boolean isTouchConsumed = false;

			if (!isEntityVisible) {
				// Clearing isPressed here means a press made while visible cannot fire later if
				// the sprite is hidden before the finger lifts.
				isPressed = false;
				return isTouchConsumed;
			}

			if (!isInRange(te)) {
				// Any event outside the padded bounds cancels a press. A finger pressed inside and
				// dragged out therefore clears isPressed, and a later lift inside does not fire.
				isPressed = false;
				return isTouchConsumed;
			}

			// move 事件（type 2）不处理，直接返回
			if (te.type == DDZ2Input.TouchEvent.TOUCH_2_DRAGGED) {
				// A drag inside the bounds leaves isPressed as it was, so sliding within the area
				// keeps the press alive.
				return isTouchConsumed;
			}

			// 在触屏手指抬起时触发
			if (isTriggerListenerWhenFingerUp) {
				// type 0：按下
				if (te.type == DDZ2Input.TouchEvent.TOUCH_0_DOWN) {
					isPressed = true;
				}
				// type 1：抬起
				else if (te.type == DDZ2Input.TouchEvent.TOUCH_1_UP) {
					// Fires only when the matching down, and every drag since, stayed inside the
					// bounds.
					if (isPressed) {
						// 点击在画面区域内，做标识以触发事件
						isPressed = false;
						// Returns true only when a handler exists; otherwise the lift is reported
						// as not consumed.
						isTouchConsumed = triggerButtonListener(true);
					}
					else {
						// 判定为没有点击事件
						LogUtil.v(TAG, "onTouch, cancel touch, isPressed is false");
					}
				}
			}
			else {
				// 在触屏手指按下之时就直接触发
				if (te.type == DDZ2Input.TouchEvent.TOUCH_0_DOWN) {
					isPressed = true;
					// Fires immediately on down; the following lift only clears the pressed look.
					isTouchConsumed = triggerButtonListener(false);
				}
				else if (te.type == DDZ2Input.TouchEvent.TOUCH_1_UP) {
					isPressed = false;
				}

			}

			return isTouchConsumed;
		}

		/**
		 * Logs only when LogUtil.isLogSpecial is set. The return value becomes onTouch's consumed
		 * flag, so a sprite without a handler lets the event pass on.
		 */
		private boolean triggerButtonListener(boolean isTouchUp) {
			boolean isTouchConsumed = false;
			if (buttonListener != null) {
				if (LogUtil.isLogSpecial) {
					if (isTouchUp) {
						LogUtil.v(TAG, "onTouch, touch up, button listener trigger");
					}
					else {
						LogUtil.v(TAG, "onTouch, touch down, button listener trigger");
					}
				}
				buttonListener.performAction();
				isTouchConsumed = true;
			}
			return isTouchConsumed;
		}

		private boolean isInRange(DDZ2Input.TouchEvent te) {
			// add more gap （添加留白）
			int x = spriteLeftX - DDZ2Config.TOUCH_PADDING_X;
			int y = spriteTopY - DDZ2Config.TOUCH_PADDING_Y;
			int w = spriteWidth + DDZ2Config.TOUCH_PADDING_X * 2;
			int h = spriteHeight + DDZ2Config.TOUCH_PADDING_Y * 2;
			return DDZ2Input.inBound(te, x, y, w, h);
		}
	}

}

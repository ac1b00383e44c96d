/*
 * Connects DDZ2Sprite to AndEngine by giving each background image, and the optional foreground
 * image, its own DDZ2AndengAdapter. initSpritePixmap builds the adapters from the parent's images
 * and geometry. After that, alpha, flip, position, scale, rotation and modifier changes are
 * forwarded to every adapter, and the foreground stays centered over the first background. Each
 * frame, renderUpdate advances the adapters and copies their position back into the sprite for
 * hit-testing, then renderDraw paints one background (the pressed one when available) followed by
 * the foreground.
 */
package df.util.engine.ddz2engine.widget.andeng;

import android.graphics.Rect;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public class DDZ2AndengSprite extends DDZ2Sprite {

	public static final String TAG = Util.toTAG(DDZ2AndengSprite.class);
	/**
	 * One adapter per entry of spriteBgImgArray, in the same order; initSpritePixmap leaves it
	 * null rather than empty when there are no background images.
	 */
	protected DDZ2AndengAdapter[] andengBgAdapterArray;
	protected DDZ2AndengAdapter andengFgAdapter;
	private boolean isHasShapeModifier = false; // whether shape modifiers are added to this sprite's adapters
	
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, int zIndex, int pLeftX, int pTopY, int pWidth, int pHeight,
			DDZ2ActionHandler pListener) {
		super(game, spriteType, zIndex, pLeftX, pTopY, pWidth, pHeight, pListener, true);
		init();
	}
	
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2LayoutCsvLine cl, DDZ2ActionHandler pListener) {
		super(game, spriteType,
				DDZ2Util.newPixmapFromAsset(cl.texture), 
				cl.zIndex,
				cl.leftX,
				cl.topY,
				cl.width,
				cl.height,
				pListener, true);
		init();
	}

	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap btnBgImg1, int zIndex, int pLeftX, int pTopY,
			int defaultWidth, int defaultHeight, DDZ2ActionHandler pListener) {
		// When an image is given, width and height are passed as 0; the defaults are used only
		// when there is no image.
		super(game, spriteType, btnBgImg1, zIndex, pLeftX, pTopY, 
				btnBgImg1==null?defaultWidth:0,
				btnBgImg1==null?defaultHeight:0,
				pListener, true);
		init();
	}
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap btnBgImg1, int zIndex, int pLeftX, int pTopY, 
			DDZ2ActionHandler pListener) {
		super(game, spriteType, btnBgImg1, zIndex, pLeftX, pTopY, pListener, true);
		init();
	}
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap btnBgImg1, DDZ2LayoutCsvLine cl, DDZ2ActionHandler pListener) {
		super(game, spriteType, btnBgImg1, 
				cl.zIndex,
				cl.leftX,
				cl.topY,
				cl.width,
				cl.height,
				pListener, true);
		init();
	}
	
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap btnFgImg, DDZ2Pixmap[] btnBgImgArray, int zIndex, int pLeftX, int pTopY,
			int defaultWidth, int defaultHeight, DDZ2ActionHandler pListener) {
		// isImgEmpty over the foreground and background set decides between the defaults and 0.
		super(game, spriteType, btnBgImgArray, btnFgImg, zIndex, pLeftX, pTopY,
				DDZ2Util.isImgEmpty(btnFgImg,btnBgImgArray)?defaultWidth:0,
				DDZ2Util.isImgEmpty(btnFgImg,btnBgImgArray)?defaultHeight:0,
				pListener, true);
		init();
	}
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap btnFgImg, DDZ2Pixmap[] btnBgImgArray, int zIndex, int pLeftX, int pTopY,
			DDZ2ActionHandler pListener) {
		super(game, spriteType, btnBgImgArray, btnFgImg, zIndex, pLeftX, pTopY, pListener, true);
		init();
	}
	
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] btnBgImgArray, int zIndex, int pLeftX, int pTopY,
			int defaultWidth, int defaultHeight, DDZ2ActionHandler pListener) {
		super(game, spriteType, btnBgImgArray, zIndex, pLeftX, pTopY,
				DDZ2Util.isImgEmpty(null,btnBgImgArray)?defaultWidth:0,
				DDZ2Util.isImgEmpty(null,btnBgImgArray)?defaultHeight:0,
				pListener, true);
		init();
	}
	
	public DDZ2AndengSprite(DDZ2Game game, Enum spriteType, DDZ2Pixmap[] btnBgImgArray, int zIndex, int pLeftX, int pTopY,
			 DDZ2ActionHandler pListener) {
		super(game, spriteType, btnBgImgArray, zIndex, pLeftX, pTopY, pListener, true);
		init();
	}
	
	private void init() {
	}
	
	@Override
	public void initSpritePixmap(DDZ2Pixmap buttonFgImg, DDZ2Pixmap[] buttonBgImgArray) {
		// The parent call runs first; the code below reads spriteBgImgArray, spriteFgImg and the
		// sprite geometry only after it.
		super.initSpritePixmap(buttonFgImg, buttonBgImgArray);
		int width,height;
		// init andengBgAdapterArray[] from spriteBgImgArray
		this.andengBgAdapterArray = null;
		if(spriteBgImgArray != null && spriteBgImgArray.length > 0) {
			this.andengBgAdapterArray = new DDZ2AndengAdapter[spriteBgImgArray.length];
			for(int i=0;i<spriteBgImgArray.length;i++) {
				DDZ2Pixmap pixmap = spriteBgImgArray[i];
				width = spriteWidth;
				height = spriteHeight;
				// Every background adapter gets the same rectangle; only the pixmap differs.
				andengBgAdapterArray[i] = new DDZ2AndengAdapter(game, pixmap, spriteLeftX, spriteTopY, width, height);
			}
		}

		// init andengFgAdapter from spriteFgImg
		this.andengFgAdapter = null;
		if(spriteFgImg != null) {
			// figure out shape's (x, y, width, height), centered on the first background image
			Rect rect = new Rect(spriteLeftX, spriteTopY, spriteWidth, spriteHeight);
			if(spriteBgImgArray != null && spriteBgImgArray.length > 0) {
				DDZ2Pixmap bgImg = spriteBgImgArray[0];
				// Foreground size is the sprite size scaled by the foreground/background raw-size
				// ratio. Example: sprite width 100, background raw 100 and foreground raw 40 give
				// width 40 and left = leftX + 50 - 20 = leftX + 30.
				rect.right = (int) (rect.right*spriteFgImg.getRawWidth() * 1.0f / bgImg.getRawWidth());
				rect.bottom = (int) (rect.bottom*spriteFgImg.getRawHeight() * 1.0f / bgImg.getRawHeight());
				rect.left = (int) (spriteLeftX + bgImg.getRawWidth() * 1.0f / 2 - rect.right * 1.0f / 2);
				rect.top = (int) (spriteTopY + bgImg.getRawHeight() * 1.0f / 2 - rect.bottom * 1.0f / 2);
			}
			// init andengAdapter by parameter of shape's
			andengFgAdapter = new DDZ2AndengAdapter(game, spriteFgImg, rect.left, rect.top, rect.right, rect.bottom);
		}
	}
	
	@Override
	public int getEntityAlpha() {
		return super.getEntityAlpha();
	}
	@Override
	public void setEntityAlpha(int alpha) {
		super.setEntityAlpha(alpha);
		// Each adapter holds its own alpha and renderDraw reads it there, so the value must be
		// pushed to every adapter.
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setEntityAlpha(alpha);
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.setEntityAlpha(alpha);
		}
	}
	
	@Override
	public boolean isEntityFlip() {
		return super.isEntityFlip();
	}
	@Override
	public void setEntityFlip(boolean isFlip) {
		super.setEntityFlip(isFlip);
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setEntityFlip(isFlip);
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.setEntityFlip(isFlip);
		}
	}
	
	@Override
	public void setSpritePosition(int leftX, int topY) {
		super.setSpritePosition(leftX, topY);
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			// All backgrounds share the new corner; the foreground is then re-centered over the
			// first one.
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setPosition(leftX, topY);
		}
		if(andengFgAdapter != null) {
			int x = leftX;
			int y = topY;
			if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
				DDZ2AndengAdapter bgImg = andengBgAdapterArray[0];
				// Centering uses unscaled adapter sizes. Example: background 100 and foreground 40
				// wide give x = leftX + 30.
				x = (int) (x + (bgImg.getWidth()-andengFgAdapter.getWidth())/2.0f);
				y = (int) (y + (bgImg.getHeight()-andengFgAdapter.getHeight())/2.0f);
			}
			andengFgAdapter.setPosition(x, y);
		}
	}
	
	@Override
	public void setSpriteLeftX(int leftX) {
		super.setSpriteLeftX(leftX);
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setPosition(leftX, shape.getY());
		}
		if(andengFgAdapter != null) {
			DDZ2AndengAdapter shape = andengFgAdapter;
			int x = leftX;
			if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
				DDZ2AndengAdapter bgImg = andengBgAdapterArray[0];
				x = (int) (x + (bgImg.getWidth()-andengFgAdapter.getWidth())/2.0f);
			}
			shape.setPosition(x, shape.getY());
		}
	}
	@Override
	public void setSpriteTopY(int topY) {
		super.setSpriteTopY(topY);
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setPosition(shape.getX(), topY);
		}
		if(andengFgAdapter != null) {
			DDZ2AndengAdapter shape = andengFgAdapter;
			int y = topY;
			if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
				DDZ2AndengAdapter bgImg = andengBgAdapterArray[0];
				y = (int) (y + (bgImg.getHeight()-andengFgAdapter.getHeight())/2.0f);
			}
			shape.setPosition(shape.getX(), y);
		}
	}

	@Override
	public float getSpriteScaleX() {
		// if there is no adapter, we return default value 1
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			// All background adapters receive the same scale, so the first one stands for all of
			// them.
			return andengBgAdapterArray[0].getScaleX();
		} else if(andengFgAdapter != null) {
			return andengFgAdapter.getScaleX();
		} else {
			return 1;
		}
	}
	@Override
	public void setSpriteScaleX(float spriteScaleX) {
		// Scale is stored only in the adapters; super is not called, so the parent keeps no copy.
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setScaleX(spriteScaleX);
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.setScaleX(spriteScaleX);
		}
	}
	@Override
	public float getSpriteScaleY() {
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			return andengBgAdapterArray[0].getScaleY();
		} else if(andengFgAdapter != null) {
			return andengFgAdapter.getScaleY();
		} else {
			return 1;
		}
	}
	@Override
	public void setSpriteScaleY(float spriteScaleY) {
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setScaleY(spriteScaleY);
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.setScaleY(spriteScaleY);
		}
	}
	
	/**
	 * Not an override; rotation is held only by the adapters.
	 */
	public void setRotation(float rotation) {
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray)
				shape.setRotation(rotation);
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.setRotation(rotation);
		}
	}
	
	@Override
	public void renderDraw(float deltaSecond) {
		if(!this.isEntityVisible()) {
			return;
		}
		
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			DDZ2AndengAdapter bgShape = andengBgAdapterArray[0];
			// While pressed, the second background is shown when it exists and has an image;
			// otherwise the first is shown.
			if(isPressed && andengBgAdapterArray.length > 1 && spriteBgImgArray[1] != null) {
				bgShape = andengBgAdapterArray[1];
			}
			bgShape.renderDraw(deltaSecond);
		}

		// The foreground is drawn after the background so it sits on top.
		if(andengFgAdapter != null) {
			andengFgAdapter.renderDraw(deltaSecond);
		}
	}
	
	@Override
	public void renderUpdate(float deltaSecond) {
		if(!this.isEntityVisible()) {
			return;
		}
		
		if(andengBgAdapterArray != null && andengBgAdapterArray.length > 0) {
			// All background adapters are updated, not only the visible one, so their modifiers
			// advance together.
			for(DDZ2AndengAdapter shape : andengBgAdapterArray) {
				shape.renderUpdate(deltaSecond);
				// sync sprite position with the shape, for hit-test
				int x = (int) shape.getX();
				int y = (int) shape.getY();
				// The super version is called so this class's override does not move the adapters
				// again. With several backgrounds, the last adapter's position is the one the
				// sprite keeps.
				super.setSpritePosition(x, y);
			}
		}
		
		if(andengFgAdapter != null) {
			// The foreground's position is not copied back to the sprite.
			andengFgAdapter.renderUpdate(deltaSecond);
		}
	}
	
	public boolean isHasShapeModifier() {
		return this.isHasShapeModifier;
	}
	
	public void addShapeModifier(final IModifier<IShape> pShapeModifier) {
		boolean added = false;
		if(andengBgAdapterArray != null) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray) {
				// The same modifier instance is added to every adapter.
				shape.addShapeModifier(pShapeModifier);
				this.isHasShapeModifier = true;
				added = true;
			}
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.addShapeModifier(pShapeModifier);
			this.isHasShapeModifier = true;
			added = true;
		}
		if(!added) {
			// Logged only when there is no adapter at all, meaning initSpritePixmap produced
			// neither a background nor a foreground.
			LogUtil.exception(TAG, "addShapeModifier, ", "BUG: all adapter is null");
		}
	}

	public boolean removeShapeModifier(final IModifier<IShape> pShapeModifier) {
		boolean removed = false;
		if(andengBgAdapterArray != null) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray) {
				// The non-short-circuit | makes every adapter attempt the removal, even after an
				// earlier one succeeded.
				removed = removed | shape.removeShapeModifier(pShapeModifier);
			}
		}
		if(andengFgAdapter != null) {
			removed = removed | andengFgAdapter.removeShapeModifier(pShapeModifier);
		}
		this.isHasShapeModifier = removed;
		return removed;
	}

	public void clearShapeModifiers() {
		if(andengBgAdapterArray != null) {
			for(DDZ2AndengAdapter shape : andengBgAdapterArray) {
				shape.clearShapeModifiers();
			}
		}
		if(andengFgAdapter != null) {
			andengFgAdapter.clearShapeModifiers();
		}
		// The flag is reset unconditionally, since every adapter's modifier list has just been
		// cleared.
		this.isHasShapeModifier = false;
	}

}

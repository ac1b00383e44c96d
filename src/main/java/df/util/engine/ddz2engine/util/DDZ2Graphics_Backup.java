/*
 * Loads, caches and draws bitmaps for a 2D game, mapping coordinates given in a base screen size
 * onto the real frame buffer through DDZ2Config's scale factors. Static loaders read images from
 * asset or context files, trying the given name and .png/.jpg variants, and keep them in static
 * maps keyed by the requested name. Plist or json frame tables are decoded once per file and
 * turned into region pixmaps over a shared texture. The pixmap draw methods funnel into the two
 * static drawBitmap overloads, which turn base coordinates into a scaled destination rectangle,
 * optionally mirror it, and draw onto the canvas that wraps the frame buffer. The caches are
 * static, so dispose on any instance releases every cached pixmap. drawablePaint and the scratch
 * rectangles are reused by every call, so alpha, color and text size set by one call stay until
 * another call changes them.
 */
package df.util.engine.ddz2engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.engine.plist.PlistFrameConfig;
import df.util.engine.plist.PlistManager;
import df.util.type.FileUtil;
import df.util.type.NumberUtil;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds one frame buffer, its canvas and a hole layer per instance; everything cached is static
 * and shared by all instances.
 */
public class DDZ2Graphics_Backup {
	
	public static final String TAG = Util.toTAG(DDZ2Graphics_Backup.class);
	
	/**
	 * Scratch rectangles used only by the static drawThePixmap; each call overwrites them, so they
	 * carry no meaning between draws.
	 */
	protected static Rect theGraphicsSrcRect = new Rect();
	protected static RectF theGraphicsDstRect = new RectF();
	
	protected Bitmap graphicsFrameBuffer;
	protected Canvas graphicsCanvas;
	/**
	 * Scratch source and destination rectangles for instance draws, overwritten by every
	 * drawBitmap call they are passed to.
	 */
	protected Rect drawableSrcRect;
	protected RectF drawableDstRect;
	/**
	 * drawablePaint takes per-call alpha, color and text size, which stay set afterwards;
	 * defaultPaint is never changed after construction, so plain draws use its default opacity.
	 */
	protected Paint drawablePaint;
	protected Paint defaultPaint;
	/**
	 * ARGB colours with alpha in the top byte; COLOR_HOLE and COLOR_FLASH are set on the two hole
	 * paints.
	 */
	public static final int COLOR_BACKGROUND = 0x80000000;
	public static final int COLOR_FLASH = 0xFF333333;
	public static final int COLOR_HOLE = 0xFFFFFFFF;
	public Paint holePaintEraser;
	public Paint holePaintFlash;
	public Canvas holeCanvas;
	public Bitmap holeBitmapBackground;
	public DDZ2Pixmap holePixmapBackground;
	
	/**
	 * Keyed by the name the caller asked for, not the resolved file name; the asset map also holds
	 * plist region pixmaps under their frame names, so a frame name and an asset name share one
	 * key space.
	 */
	private static Map<String, DDZ2Pixmap> theAssetFilePathToPixmapMap = new HashMap<String, DDZ2Pixmap>();
	private static Map<String, DDZ2Pixmap> theContextFilePathToPixmapMap = new HashMap<String, DDZ2Pixmap>();
	
	/**
	 * One decoded frame table per plist or json file name, each mapping a frame name to its
	 * config.
	 */
	private static Map<String, Map<String, PlistFrameConfig>> thePlistFilePathToFrameConfigMapMap = new HashMap<String, Map<String, PlistFrameConfig>>();
	
	
	/**
	 * Wraps the given bitmap in a canvas so every instance draw lands in it; both paints get
	 * anti-aliasing, bitmap filtering and dithering so scaled bitmaps are smoothed.
	 */
	public DDZ2Graphics_Backup(Bitmap frameBuffer) {
		graphicsFrameBuffer = frameBuffer;
		graphicsCanvas = new Canvas(graphicsFrameBuffer);
		drawableSrcRect = new Rect();
		drawableDstRect = new RectF();
		drawablePaint = new Paint();
		drawablePaint.setAntiAlias(true);
		drawablePaint.setFilterBitmap(true);
		drawablePaint.setDither(true);
		defaultPaint = new Paint();
		defaultPaint.setAntiAlias(true);
		defaultPaint.setFilterBitmap(true);
		defaultPaint.setDither(true);
		// Built here, so the public hole fields are set before any caller can reach them.
		this.initHole();
	}
	
	/**
	 * Creates a layer of the base screen size, not the real size, with its own canvas and a pixmap
	 * wrapper, so it can be drawn through the normal pixmap path and scaled like any other image;
	 * a new ARGB_8888 bitmap starts fully transparent.
	 */
	private void initHole(){
		holeBitmapBackground = Bitmap.createBitmap(DDZ2Config.SCREEN_BASE_WIDTH, DDZ2Config.SCREEN_BASE_HEIGHT, Bitmap.Config.ARGB_8888);
		holePixmapBackground = new DDZ2Pixmap("holeBitmapBackground", holeBitmapBackground, holeBitmapBackground.getWidth(), holeBitmapBackground.getHeight());
		holeCanvas = new Canvas(holeBitmapBackground);
        
        holePaintEraser = new Paint();
        holePaintEraser.setColor(COLOR_HOLE);
        // CLEAR transfer mode makes any shape drawn with this paint reset the covered pixels to
        // fully transparent, cutting a hole in the layer.
        holePaintEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        
        holePaintFlash = new Paint();
        holePaintFlash.setColor(COLOR_FLASH);
        holePaintFlash.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
	
	public Canvas getGraphicsCanvas() {
		return graphicsCanvas;
	}
	
	public void dispose() {
		DDZ2Graphics_Backup.disposeMap(theAssetFilePathToPixmapMap);
		DDZ2Graphics_Backup.disposeMap(theContextFilePathToPixmapMap);
		for (Map<String, PlistFrameConfig> frameConfigMap : thePlistFilePathToFrameConfigMapMap.values()) {
			frameConfigMap.clear();
		}
		thePlistFilePathToFrameConfigMapMap.clear();
		// System.gc is only a request to the runtime to collect.
		System.gc();
	}
	
	/**
	 * The name must be the one originally passed to the loader, since that is the cache key; an
	 * unknown name does nothing.
	 */
	public static void disposeAssetPixmap(String tryFileName) {
		DDZ2Graphics_Backup.disposeMapByFilePath(theAssetFilePathToPixmapMap, tryFileName);
		System.gc();
	}
	
	public static void disposeContextPixmap(String tryFileName) {
		DDZ2Graphics_Backup.disposeMapByFilePath(theContextFilePathToPixmapMap, tryFileName);
		System.gc();
	}
	
	/**
	 * Disposes every value before clearing, so no pixmap leaves the map undisposed.
	 */
	private static void disposeMap(Map<String, DDZ2Pixmap> pixmapMap) {
		Collection<DDZ2Pixmap> pixmapCollection = pixmapMap.values();
		for (DDZ2Pixmap val : pixmapCollection) {
			val.dispose();
		}
		pixmapMap.clear();
	}
	
	private static void disposeMapByFilePath(Map<String, DDZ2Pixmap> pixmapMap, String tryFileName) {
		DDZ2Pixmap val = pixmapMap.remove(tryFileName);
		if (null != val) {
			val.dispose();
		}
	}
	
	/**
	 * Returns the cached pixmap for fileName or loads it. Read order is the name itself when it
	 * already ends in .png or .jpg, then name + .png, then name + .jpg, then the bare name: for
	 * "bg" that is bg.png, bg.jpg, bg; for "bg.png" it is bg.png, bg.png.png, bg.png.jpg, bg.png.
	 * Misses are not cached, so a later call reads again.
	 */
	public static DDZ2Pixmap newPixmapFromAsset(DDZ2FileIO fileIO, String fileName) {
		DDZ2Pixmap pixmap = null;
		if (DDZ2Graphics_Backup.theAssetFilePathToPixmapMap.containsKey(fileName)) {
			pixmap = DDZ2Graphics_Backup.theAssetFilePathToPixmapMap.get(fileName);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "newPixmapFromAsset, ", "existed in cache, file name = ", fileName);
			}
		}else {
			final String preUseType1_sFileName = fileName;
			final String preUseType2_sFileName = fileName + ".png";
			final String preUseType3_sFileName = fileName + ".jpg";
			
			String tryFileName = null;
			InputStream in = null;
			try {
				if(fileName.endsWith(".png") || fileName.endsWith(".jpg")){
					tryFileName = preUseType1_sFileName;
					in = fileIO.tryReadAssetFile(tryFileName);
				}
				if(in == null){
					tryFileName = preUseType2_sFileName;
					in = fileIO.tryReadAssetFile(tryFileName);
				}
				if(in == null){
					tryFileName = preUseType3_sFileName;
					in = fileIO.tryReadAssetFile(tryFileName);
				}
				if(in == null){
					tryFileName = preUseType1_sFileName;
					in = fileIO.tryReadAssetFile(tryFileName);
				}
				// No candidate opened: returns null at once, and the finally block still runs with
				// in still null.
				if(in == null){
					return null;
				}
				
				// If decoding yields null, getWidth in newPixmap throws, the catch logs it and
				// null is returned without caching.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				pixmap = DDZ2Graphics_Backup.newPixmap(tryFileName, bitmap);
				
				// Cached under the requested name, while the pixmap itself is named after the file
				// actually read.
				DDZ2Graphics_Backup.theAssetFilePathToPixmapMap.put(fileName, pixmap);
				LogUtil.d(TAG, "newPixmapFromAsset, ", "new pixmap = ", fileName, ", real file = ", tryFileName);
			} catch (Exception e) {
				pixmap = null;
				LogUtil.e(TAG, "newPixmapFromAsset, ", "Couldn't load bitmap from asset '" + fileName + "'", e);
			}finally{
				// Runs on every exit path, including the early return and the exception.
				FileUtil.close(in);
			}
		}
		
		return pixmap;
	}
	
	/**
	 * Same read order and caching as newPixmapFromAsset, but each candidate is read whole as bytes
	 * through tryReadContextFile and decoded from memory, so there is no stream to close.
	 */
	public static DDZ2Pixmap newPixmapFromContext(DDZ2FileIO fileIO, String fileName) {
		DDZ2Pixmap pixmap = null;
		if (DDZ2Graphics_Backup.theContextFilePathToPixmapMap.containsKey(fileName)) {
			pixmap = DDZ2Graphics_Backup.theContextFilePathToPixmapMap.get(fileName);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "newPixmapFromContext, ", "existed in cache, file name = ", fileName);
			}
		}else {
			final String preUseType1_sFileName = fileName;
			final String preUseType2_sFileName = fileName + ".png";
			final String preUseType3_sFileName = fileName + ".jpg";
			
			String tryFileName = null;
			byte[] byteArray = null;
			try {
				if(fileName.endsWith(".png") || fileName.endsWith(".jpg")){
					tryFileName = preUseType1_sFileName;
					byteArray = fileIO.tryReadContextFile(tryFileName);
				}
				if(byteArray == null) {
					tryFileName = preUseType2_sFileName;
					byteArray = fileIO.tryReadContextFile(tryFileName);
				}
				if(byteArray == null){
					tryFileName = preUseType3_sFileName;
					byteArray = fileIO.tryReadContextFile(tryFileName);
				}
				if(byteArray == null){
					tryFileName = preUseType1_sFileName;
					byteArray = fileIO.tryReadContextFile(tryFileName);
				}
				
				// When every read returned null, byteArray.length throws here and the catch
				// returns null; a failed decode likewise ends in the catch.
				Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				pixmap = DDZ2Graphics_Backup.newPixmap(tryFileName, bitmap);
				
				DDZ2Graphics_Backup.theContextFilePathToPixmapMap.put(fileName, pixmap);
				LogUtil.d(TAG, "newPixmapFromContext, ", "new pixmap = ", fileName, ", real file = ", tryFileName);
			} catch (Exception e) {
				pixmap = null;
				LogUtil.e(TAG, "newPixmapFromContext, ", "Couldn't load bitmap from asset '" + fileName + "'", e);
			}
		}
		
		return pixmap;
	}
	
	/**
	 * Uses the bitmap's full pixel size as the raw size; a null bitmap throws here and is handled
	 * by the caller's catch.
	 */
	private static DDZ2Pixmap newPixmap(String fileName, Bitmap bitmap) {
		int rawWidth = bitmap.getWidth();
		int rawHeight = bitmap.getHeight();
		DDZ2Pixmap pixmap = new DDZ2Pixmap(fileName, bitmap, rawWidth, rawHeight);
		return pixmap;
	}

	/**
	 * Returns a pixmap for one named frame of a texture atlas. The frame table is decoded once per
	 * file and kept; the atlas texture is loaded and cached through newPixmapFromAsset, and the
	 * region pixmap over it is cached in the asset map under the frame name. An unknown frame name
	 * returns null and caches nothing.
	 */
	public static DDZ2Pixmap newRegionPixmapOfPlistFromAsset(DDZ2FileIO theGameFileIO, String plistOrJsonfileName, String fileName) {
		DDZ2Pixmap ret = null;
		if (DDZ2Graphics_Backup.theAssetFilePathToPixmapMap.containsKey(fileName)) {
			ret = DDZ2Graphics_Backup.theAssetFilePathToPixmapMap.get(fileName);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "newRegionPixmapOfPlistFromAsset, ", "existed in cache, file name = ", fileName);
			}
		}else {
			Map<String, PlistFrameConfig> frameConfigMap = DDZ2Graphics_Backup.thePlistFilePathToFrameConfigMapMap.get(plistOrJsonfileName);
			if(frameConfigMap == null) {
				frameConfigMap = PlistManager.GetInstance().decodePlist(plistOrJsonfileName);
				DDZ2Graphics_Backup.thePlistFilePathToFrameConfigMapMap.put(plistOrJsonfileName, frameConfigMap);
			}
			PlistFrameConfig plistFrameConfig = frameConfigMap.get(fileName);
			if(plistFrameConfig != null) {
				DDZ2Pixmap bigPixmap = DDZ2Graphics_Backup.newPixmapFromAsset(theGameFileIO, plistFrameConfig.textureFilePathName);
				ret = new DDZ2Pixmap(bigPixmap, plistFrameConfig.getLeftX(), plistFrameConfig.getTopY(), plistFrameConfig.getWidth(), plistFrameConfig.getHeight());
				DDZ2Graphics_Backup.theAssetFilePathToPixmapMap.put(fileName, ret);
				LogUtil.d(TAG, "newRegionPixmapOfPlistFromAsset, ", "new pixmap = ", fileName, ", real file = ", plistFrameConfig.frameName);
			}
		}
		return ret;
	}
	
	/**
	 * Cuts frame frameIndex out of a strip of equal frames laid side by side. Width uses integer
	 * division: a 300-pixel strip with 4 frames gives 75-pixel frames, and index 2 starts at x
	 * 150. A frameCount of zero throws ArithmeticException.
	 */
	public static DDZ2Pixmap newRegionPixmapOfOneRow(DDZ2Pixmap rowOfFramePixmap, int frameCount, int frameIndex) {
		int imageWidth = rowOfFramePixmap.getRawWidth() / frameCount;
		int imageHeight = rowOfFramePixmap.getRawHeight();
		int imageLeftX = imageWidth * frameIndex;
		int imageTopY = 0;
		return new DDZ2Pixmap(rowOfFramePixmap, imageLeftX, imageTopY, imageWidth, imageHeight);
	}

	/**
	 * Draws the whole bitmap stretched into a destination given in base units. Each edge is
	 * multiplied by the screen scale: with screenScaleX 1.5, x 100 and width 40 give left 150 and
	 * right 210 in real pixels. dstRect is caller-owned scratch and holds the real rectangle
	 * afterwards.
	 */
	public static void drawBitmap(final Bitmap srcBitmap, final Canvas dstCanvas, Paint pixmapPaint, RectF dstRect,
			final float dstPositionX, final float dstPositionY, final float dstDrawWidth, final float dstDrawHeight,
			boolean keepFlip) {
		dstRect.left = dstPositionX * DDZ2Config.screenScaleX;
		dstRect.top = dstPositionY * DDZ2Config.screenScaleY;
		
		dstRect.right = (dstPositionX + dstDrawWidth) * DDZ2Config.screenScaleX;
		dstRect.bottom = (dstPositionY + dstDrawHeight) * DDZ2Config.screenScaleY;
		
		// Mirroring is done on the canvas, not the bitmap: save, flip about the rectangle's
		// vertical centre line, draw, then restore to the saved count so the flip does not leak
		// into later draws.
		if (keepFlip) {
			int saveCount = dstCanvas.save();
			DDZ2Graphics_Backup.canvasFlipFromLeft(dstCanvas, dstRect.left, dstRect.width());
			dstCanvas.drawBitmap(srcBitmap, null, dstRect, pixmapPaint);
			dstCanvas.restoreToCount(saveCount);
		}else {
			dstCanvas.drawBitmap(srcBitmap, null, dstRect, pixmapPaint);
		}
	}
	
	/**
	 * Like the overload above but draws only a source window of the bitmap. Source values are
	 * bitmap pixels and are not scaled; only the destination is. srcRect is caller-owned scratch,
	 * overwritten here.
	 */
	public static void drawBitmap(final Bitmap srcBitmap, final Canvas dstCanvas, Paint pixmapPaint, RectF dstRect, Rect srcRect,
			final float dstPositionX, final float dstPositionY, final float dstDrawWidth, final float dstDrawHeight,
			final float srcPositionX, final float srcPositionY, final float srcDrawWidth, final float srcDrawHeight,
			boolean keepFlip) {
		// Each edge is truncated separately: position 10.9 with width 5 gives left 10 and right
		// 15.
		srcRect.left = (int)srcPositionX;
		srcRect.top = (int)srcPositionY;
		
		srcRect.right = (int)(srcPositionX + srcDrawWidth);
		srcRect.bottom = (int)(srcPositionY + srcDrawHeight);
		
		dstRect.left = dstPositionX * DDZ2Config.screenScaleX;
		dstRect.top = dstPositionY * DDZ2Config.screenScaleY;
		
		dstRect.right = (dstPositionX + dstDrawWidth) * DDZ2Config.screenScaleX;
		dstRect.bottom = (dstPositionY + dstDrawHeight) * DDZ2Config.screenScaleY;
		
		if (keepFlip) {
			int saveCount = dstCanvas.save();
			DDZ2Graphics_Backup.canvasFlipFromLeft(dstCanvas, dstRect.left, dstRect.width());
			dstCanvas.drawBitmap(srcBitmap, srcRect, dstRect, pixmapPaint);
			dstCanvas.restoreToCount(saveCount);
		}else {
			dstCanvas.drawBitmap(srcBitmap, srcRect, dstRect, pixmapPaint);
		}
	}
	
	/**
	 * Draws at natural size (region size for regions) with the unchanged defaultPaint; like every
	 * pixmap draw method here, a null pixmap is ignored.
	 */
	public void drawPixmap(DDZ2Pixmap pixmap, float dstPositionX, float dstPositionY) {
		if (pixmap == null) {
			return;
		}
		this.drawPixmapInternalWithoutDstSize(pixmap, dstPositionX, dstPositionY, defaultPaint, false);
	}
	
	public void drawPixmapBySize(DDZ2Pixmap pixmap, float dstPositionX, float dstPositionY, float dstDrawWidth, float dstDrawHeight) {
		if (pixmap == null) {
			return;
		}
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, defaultPaint, false);
	}
	
	/**
	 * Alpha 0 is invisible and 255 opaque; the value stays on the shared drawablePaint for later
	 * calls.
	 */
	public void drawPixmapBySizeAlpha(DDZ2Pixmap pixmap, float dstPositionX, float dstPositionY, float dstDrawWidth,
			float dstDrawHeight, int alpha) {
		if (pixmap == null) {
			return;
		}
		drawablePaint.setAlpha(alpha);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, drawablePaint, false);
	}
	
	public void drawPixmapBySizeAlpha(DDZ2Pixmap pixmap, float dstPositionX, float dstPositionY, float dstDrawWidth,
			float dstDrawHeight, int alpha, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		drawablePaint.setAlpha(alpha);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, drawablePaint, keepFlip);
	}
	
	/**
	 * The window addresses the underlying bitmap in pixels and ignores any region the pixmap
	 * already has; it is drawn at the same size in base units.
	 */
	public void drawPixmapByRegion(DDZ2Pixmap pixmap, 
			float dstPositionX, float dstPositionY, 
			float srcPositionX, float srcPositionY, float srcDrawWidth, float srcDrawHeight) {
		if (pixmap == null) {
			return;
		}
		this.drawPixmapInternalWithSrcSize(pixmap, dstPositionX, dstPositionY, srcPositionX, srcPositionY, srcDrawWidth, srcDrawHeight, defaultPaint, false);
	}
	
	public void drawPixmapByAlpha(DDZ2Pixmap pixmap, float dstPositionX, float dstPositionY, int alpha) {
		if (pixmap == null) {
			return;
		}
		drawablePaint.setAlpha(alpha);
		this.drawPixmapInternalWithoutDstSize(pixmap, dstPositionX, dstPositionY, drawablePaint, false);
	}
	
	public void drawPixmapByAlpha(DDZ2Pixmap pixmap, float dstPositionX, float dstPositionY, int alpha, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		drawablePaint.setAlpha(alpha);
		this.drawPixmapInternalWithoutDstSize(pixmap, dstPositionX, dstPositionY, drawablePaint, keepFlip);
	}
	
	/**
	 * With rotate 0 the save, rotate and restore steps are skipped. Otherwise the canvas turns by
	 * rotate degrees, clockwise positive as Canvas.rotate defines, about the centre scaled into
	 * real pixels, the draw runs, and the saved state is restored; any flip is applied inside the
	 * rotated frame.
	 */
	public void drawPixmapBySizeAlphaRotate(DDZ2Pixmap pixmap, 
			float dstPositionX, float dstPositionY, float dstDrawWidth, float dstDrawHeight, 
			int alpha, 
			float rotate,
			float rotateCenterX, float rotateCenterY,
			boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		drawablePaint.setAlpha(alpha);
		if (rotate == 0) {
			this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, drawablePaint, keepFlip);
		}else {
			int restore = graphicsCanvas.save();
			float centerX = rotateCenterX * DDZ2Config.screenScaleX;
			float centerY = rotateCenterY * DDZ2Config.screenScaleY;
			graphicsCanvas.rotate(rotate, centerX, centerY);
			this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, drawablePaint, keepFlip);
			graphicsCanvas.restoreToCount(restore);
		}
	}
	
	/**
	 * With a 1600x900 pixmap on an 800x480 base, the ratios are 2 and 1.875, so factor is 1.875
	 * and the size is about 853x480 before adjustMinRange; it is drawn from the top-left corner,
	 * so any excess falls past the right or bottom edge.
	 */
	public void drawPixmapFillScreenKeepRatio(DDZ2Pixmap pixmap) {
		if (pixmap == null) {
			return;
		}
		float rawWidth = pixmap.getRawWidth();
		float rawHeight = pixmap.getRawHeight();
		float baseWidth = DDZ2Config.SCREEN_BASE_WIDTH;
		float baseHeight = DDZ2Config.SCREEN_BASE_HEIGHT;
		//the pixmap at its own ratio, one side as large as the screen and the other never smaller
		float factor = Math.min(rawWidth / baseWidth, rawHeight / baseHeight);
		float drawScreenWidth = NumberUtil.adjustMinRange(rawWidth / factor, baseWidth);
		float drawScreenHeight = NumberUtil.adjustMinRange(rawHeight / factor, baseHeight);
		this.drawPixmapInternalWithDstSize(pixmap, 0, 0, drawScreenWidth, drawScreenHeight, defaultPaint, false);
	}
	
	/**
	 * getRawWidth is an int, so halving is integer division before the 0.5f: width 101 gives 50,
	 * and centre x 200 gives left 150.
	 */
	public void drawPixmapAtCenter(DDZ2Pixmap pixmap, Point dstCenter) {
		if (pixmap == null) {
			return;
		}
		int dstPositionX = dstCenter.x - (int)(pixmap.getRawWidth() / 2 + 0.5f);
		int dstPositionY = dstCenter.y - (int)(pixmap.getRawHeight() / 2 + 0.5f);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, pixmap.getRawWidth(), pixmap.getRawHeight(), defaultPaint, false);
	}
	
	/**
	 * Same placement as the Point overload, with the centre given as two ints.
	 */
	public void drawPixmapAtCenter(DDZ2Pixmap pixmap, int dstCenterX, int dstCenterY) {
		if (pixmap == null) {
			return;
		}
		int dstPositionX = dstCenterX - (int)(pixmap.getRawWidth() / 2 + 0.5f);
		int dstPositionY = dstCenterY - (int)(pixmap.getRawHeight() / 2 + 0.5f);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, pixmap.getRawWidth(), pixmap.getRawHeight(), defaultPaint, false);
	}
	
	/**
	 * drawWidth is an int, so drawWidth / 2 truncates before 0.5f is added: width 101 still gives
	 * an offset of 50.
	 */
	public void drawPixmapAtCenterByAlpha(DDZ2Pixmap pixmap, int dstCenterX, int dstCenterY, int alpha, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		int drawWidth = pixmap.getRawWidth();
		int drawHeight = pixmap.getRawHeight();
		int dstPositionX = dstCenterX - (int)(0.5f + drawWidth / 2);
		int dstPositionY = dstCenterY - (int)(0.5f + drawHeight / 2);
		drawablePaint.setAlpha(alpha);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, drawWidth, drawHeight, drawablePaint, keepFlip);
	}
	
	/**
	 * Here the size is a float, so halving is exact before rounding: width 101 gives 50.5 + 0.5 =
	 * 51, and centre x 200 gives left 149.
	 */
	public void drawPixmapAtCenterBySize(DDZ2Pixmap pixmap, Point dstCenter, float dstDrawWidth, float dstDrawHeight) {
		if (pixmap == null) {
			return;
		}
		int dstPositionX = dstCenter.x - (int)(dstDrawWidth / 2 + 0.5f);
		int dstPositionY = dstCenter.y - (int)(dstDrawHeight / 2 + 0.5f);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, defaultPaint, false);
	}
	
	/**
	 * Float sizes round the same way as the Point overload; alpha stays set on drawablePaint
	 * afterwards.
	 */
	public void drawPixmapAtCenterBySizeAlpha(DDZ2Pixmap pixmap, int dstCenterX, int dstCenterY, float dstDrawWidth, float dstDrawHeight, int alpha, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		int dstPositionX = dstCenterX - (int)(0.5f + dstDrawWidth / 2);
		int dstPositionY = dstCenterY - (int)(0.5f + dstDrawHeight / 2);
		drawablePaint.setAlpha(alpha);
		this.drawPixmapInternalWithDstSize(pixmap, dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, drawablePaint, keepFlip);
	}
	
	/**
	 * Natural-size path: a region pixmap draws its window at the region's size, a plain pixmap
	 * draws the whole bitmap at its raw size; both sizes count as base units and are scaled in
	 * drawBitmap.
	 */
	private void drawPixmapInternalWithoutDstSize(DDZ2Pixmap pixmap, 
			float dstPositionX, float dstPositionY, 
			Paint pixmapPaint, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		if (pixmap.isRegion()) {
			int srcDrawWidth = pixmap.getRegionWidth();
			int srcDrawHeight = pixmap.getRegionHeight();
			DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), graphicsCanvas, pixmapPaint, drawableDstRect, drawableSrcRect, 
					dstPositionX, dstPositionY, srcDrawWidth, srcDrawHeight, 
					pixmap.getRegionLeftX(), pixmap.getRegionTopY(), pixmap.getRegionWidth(), pixmap.getRegionHeight(),
					keepFlip);
		}else {
			int srcDrawWidth = pixmap.getRawWidth();
			int srcDrawHeight = pixmap.getRawHeight();
			DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), graphicsCanvas, pixmapPaint, drawableDstRect, 
					dstPositionX, dstPositionY, srcDrawWidth, srcDrawHeight, keepFlip);
		}
	}
	
	/**
	 * The region window, or the whole bitmap, is stretched to dstDrawWidth by dstDrawHeight base
	 * units.
	 */
	private void drawPixmapInternalWithDstSize(DDZ2Pixmap pixmap, 
			float dstPositionX, float dstPositionY, 
			float dstDrawWidth, float dstDrawHeight, 
			Paint pixmapPaint, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		if (pixmap.isRegion()) {
			DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), graphicsCanvas, pixmapPaint, drawableDstRect, drawableSrcRect, 
					dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, 
					pixmap.getRegionLeftX(), pixmap.getRegionTopY(), pixmap.getRegionWidth(), pixmap.getRegionHeight(),
					keepFlip);
		}else {
			DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), graphicsCanvas, pixmapPaint, drawableDstRect, 
					dstPositionX, dstPositionY, dstDrawWidth, dstDrawHeight, keepFlip);
		}
	}
	
	/**
	 * Destination size equals the source window size, so the only scaling is the screen scale.
	 */
	private void drawPixmapInternalWithSrcSize(DDZ2Pixmap pixmap, 
			float dstPositionX, float dstPositionY, 
			float srcPositionX, float srcPositionY, float srcDrawWidth, float srcDrawHeight,
			Paint pixmapPaint, boolean keepFlip) {
		if (pixmap == null) {
			return;
		}
		DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), graphicsCanvas, pixmapPaint, drawableDstRect, drawableSrcRect, 
				dstPositionX, dstPositionY, srcDrawWidth, srcDrawHeight, 
				srcPositionX, srcPositionY, srcDrawWidth, srcDrawHeight,
				keepFlip);
	}
	
	
	/**
	 * Static natural-size draw onto any canvas with a caller-chosen paint; it uses the shared
	 * static scratch rectangles and never flips.
	 */
	public static void drawThePixmap(DDZ2Pixmap pixmap, float dstLeft, float dstTop, Canvas dstCanvas, Paint pixmapPaint) {
		if (pixmap == null) {
			return;
		}
		boolean keepFlip = false;
		int dstWidth = pixmap.getRawWidth();
		int dstHeight = pixmap.getRawHeight();
		if (pixmap.isRegion()) {
			dstWidth = pixmap.getRegionWidth();
			dstHeight = pixmap.getRegionHeight();
			DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), dstCanvas, pixmapPaint, DDZ2Graphics_Backup.theGraphicsDstRect, DDZ2Graphics_Backup.theGraphicsSrcRect, 
					dstLeft, dstTop, dstWidth, dstHeight, 
					pixmap.getRegionLeftX(), pixmap.getRegionTopY(), pixmap.getRegionWidth(), pixmap.getRegionHeight(),
					keepFlip);
		}else {
			dstWidth = pixmap.getRawWidth();
			dstHeight = pixmap.getRawHeight();
			DDZ2Graphics_Backup.drawBitmap(pixmap.getBitmap(), dstCanvas, pixmapPaint, DDZ2Graphics_Backup.theGraphicsDstRect, 
					dstLeft, dstTop, dstWidth, dstHeight, keepFlip);
		}
	}
	
	/**
	 * Splits the ARGB int into its four bytes and fills the whole clip with that colour; drawARGB
	 * blends over existing pixels rather than replacing them.
	 */
	public void drawClear(int color) {
		int a = (color & 0x00ff000000) >> 24;
		int r = (color & 0x0000ff0000) >> 16;
		int g = (color & 0x000000ff00) >> 8;
		int b = (color & 0x00000000ff);
		graphicsCanvas.drawARGB(a, r, g, b);
	}
	
	/**
	 * Alpha is forced to 255 after setColor, so any alpha in color is dropped and lines are always
	 * opaque; each end point is scaled separately in X and Y.
	 */
	public void drawLine(int leftX1, int topY1, int leftX2, int topY2, int color) {
		drawablePaint.setColor(color);
		drawablePaint.setAlpha(255);
		graphicsCanvas.drawLine(leftX1 * DDZ2Config.screenScaleX, topY1 * DDZ2Config.screenScaleY, leftX2 * DDZ2Config.screenScaleX, topY2 * DDZ2Config.screenScaleY, drawablePaint);
	}
	
	public void drawPixel(int leftX, int topY, int color) {
		drawablePaint.setColor(color);
		drawablePaint.setAlpha(255);
		graphicsCanvas.drawPoint(leftX * DDZ2Config.screenScaleX, topY * DDZ2Config.screenScaleY, drawablePaint);
	}
	
	/**
	 * Circles are filled, since drawablePaint's style is only ever FILL in this class.
	 */
	public void drawCircle(float x, float y, float radius, int color) {
		DDZ2Graphics_Backup.drawTheCircle(graphicsCanvas, drawablePaint, x, y, radius, color);
	}
	
	/**
	 * Centre and radius are rounded to whole real pixels by adding 0.5 and truncating; the radius
	 * uses screenScaleX only, so circles stay round when X and Y scales differ. setColor also
	 * takes alpha from the colour's top byte.
	 */
	public static void drawTheCircle(Canvas dstCanvas, Paint paint, float x, float y, float radius, int color) {
		paint.setColor(color);
		x = (float)(int)(x * DDZ2Config.screenScaleX + 0.5f);
		y = (float)(int)(y * DDZ2Config.screenScaleY + 0.5f);
		radius = (float)(int)(radius * DDZ2Config.screenScaleX + 0.5f);
		dstCanvas.drawCircle(x, y, radius, paint);
	}
	
	/**
	 * Right and bottom are x + width - 1 and y + height - 1 before scaling, so with scale 2, x 10
	 * and width 20 span real x 20 to 58. Alpha set after setColor replaces the colour's own alpha.
	 */
	public void drawRect(float x, float y, float width, float height, int color, int alpha) {
		drawablePaint.setColor(color);
		drawablePaint.setStyle(Paint.Style.FILL);
		drawablePaint.setAlpha(alpha);
		graphicsCanvas.drawRect(x * DDZ2Config.screenScaleX, y * DDZ2Config.screenScaleY, (x + width - 1) * DDZ2Config.screenScaleX, (y + height - 1) * DDZ2Config.screenScaleY, drawablePaint);
	}
	
	/**
	 * Text size scales with real screen height in integer arithmetic: size 20 with a real height
	 * of 720 over a base of 480 gives 14400 / 480 = 30. topY is used as the baseline, as
	 * Canvas.drawText expects, not the top of the glyphs.
	 */
	public void drawText(String text, float leftX, float topY, int textSize, int color) {
		drawablePaint.setColor(color);
		int drawTextSize = DDZ2Config.screenRealHeight * textSize / DDZ2Config.SCREEN_BASE_HEIGHT;
		drawablePaint.setTextSize(drawTextSize);
		drawablePaint.setAlpha(255);
		leftX *= DDZ2Config.screenScaleX;
		topY *= DDZ2Config.screenScaleY;
		graphicsCanvas.drawText(text, leftX, topY, drawablePaint);
	}
	
	/**
	 * draw the text string, and the text string can put in a certain length of rect. The text string uses the char '*' as line feed.
	 * @param str the text string to draw.
	 * @param x the left top x
	 * @param y the left top y
	 * @param width the drawable width
	 * @param height the drawable height
	 */
	public void drawHelpInfo(String str, float x, float y, float width, float height){
		// A fresh paint per call, with a fixed pixel text size chosen only by whether screenScaleX
		// is below 1.
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		if(DDZ2Config.screenScaleX < 1){
			paint.setTextSize(14);
		}else{
			paint.setTextSize(24);
		}
		
		int drawTextWidth = (int)(0.5f + width * DDZ2Config.screenScaleX);
		int drawTextHeight = (int)(0.5f + height * DDZ2Config.screenScaleY);
		
		char aChar;
		int w, j;
		w = j = 0;
		int line = 0;
		int start = 0;
		Vector<String> paragraph = new Vector<String>();
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Line pitch is the glyph height from top (negative, above the baseline) to descent,
		// rounded up, plus 2 pixels; maxLines is how many such lines fit in the scaled height, and
		// later lines are not drawn.
		int lineSpace = (int)(2 + Math.ceil(fontMetrics.descent - fontMetrics.top));
		int maxLines = drawTextHeight / lineSpace;
		int size = str.length();
		// Wraps character by character, summing each glyph's width rounded up.
		for (int i=0; i<size; i++){
			aChar = str.charAt(i);
			float[] floatArray = new float[1];
			paint.getTextWidths(String.valueOf(aChar), floatArray);
			// A '*' ends the current line and is not drawn, even if the line is empty, so "**"
			// yields a blank line.
			if (aChar == '*'){
				line++;
				paragraph.addElement(str.substring(start, i));
				start = i + 1;
				w = 0;
			}else {
				w = w + (int)Math.ceil(floatArray[0]);

				// Overflow ends the line before this character; i-- makes the loop measure the
				// same character again as the first of the next line.
				if (w > drawTextWidth){
					line++;
					paragraph.addElement(str.substring(start, i));
					start = i;
					i--;
					w = 0;
				}else if(i==size-1){
					line++;
					paragraph.addElement(str.substring(start, size));
				}
			}
		}
		
		// The first line's baseline sits at the scaled y, each next one lineSpace real pixels
		// lower, with a 10 base-unit left inset.
		for (j = 0; j < line && j < maxLines; j++){
			graphicsCanvas.drawText(paragraph.elementAt(j), (x+10) * DDZ2Config.screenScaleX, y * DDZ2Config.screenScaleY + lineSpace * j, paint);
		}
		
	}
	/**
	 * for help info title draw
	 * @param str the title text to draw
	 */
	public void drawHelpTitle(String str){
		// Centres the title across the scaled base screen width using its measured pixel width;
		// the baseline is one line pitch in real pixels from the top, so the glyphs sit just below
		// the top edge.
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		if(DDZ2Config.screenScaleX < 1){
			paint.setTextSize(18);
		}else{
			paint.setTextSize(30);
		}

		float width = paint.measureText(str);
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int lineSpace = (int)(2 + Math.ceil(fontMetrics.descent - fontMetrics.top));
		int x = (int)((DDZ2Config.SCREEN_BASE_WIDTH * DDZ2Config.screenScaleX - width) / 2);
		int y = lineSpace;
		
		graphicsCanvas.drawText(str, x, y, paint);
	}
	
	/**
	 * Gives the centre point of a pixmap whose top-left corner is at x, y, the reverse of the
	 * centre placement above.
	 */
	public static Point getCenterPosition(DDZ2Pixmap pixmap, float x, float y) {
		return new Point(DDZ2Graphics_Backup.getCenterX(pixmap, x), DDZ2Graphics_Backup.getCenterY(pixmap, y));
	}
	
	/**
	 * Integer halving, then 0.5f before truncation: width 101 at x 10.3 gives 50 + 10.3 + 0.5 =
	 * 60.8, so 60. A null pixmap returns x truncated.
	 */
	public static int getCenterX(DDZ2Pixmap pixmap, float x) {
		return (pixmap == null) ? (int)x : (int)(pixmap.getRawWidth() / 2 + x + 0.5f);
	}
	
	public static int getCenterY(DDZ2Pixmap pixmap, float y) {
		return (pixmap == null) ? (int)y : (int)(pixmap.getRawHeight() / 2 + y + 0.5f);
	}
	
	
	/**
	 * scale(-1, 1) about pivot x = left + width / 2 mirrors horizontally around the destination's
	 * centre line, so the flipped image fills the same rectangle; the y pivot does not matter
	 * because Y is not scaled.
	 */
	private static void canvasFlipFromLeft(Canvas dstCanvas, float dstPositionX, float dstDrawWidth) {
		dstCanvas.scale(-1, 1, dstPositionX + dstDrawWidth/2.0f, 0);
	}
	
	
}

/*
 * Draws pixmaps, lines, points, circles, rectangles and text onto a Canvas wrapped around the
 * frame-buffer bitmap. Every position and size is given in base-screen units and multiplied by the
 * stretch factors at draw time. The constructor stores the screen sizes and factors in static
 * fields, so the most recently constructed instance sets the scaling for all instances. The public
 * drawPixmap variants pick a paint and a destination size, then call drawPixmapInternal. That
 * method chooses between the pixmap's region and its whole bitmap, then calls the static
 * drawBitmap, which builds the scaled destination rectangle and applies an optional flip and
 * rotation. A hole bitmap, its canvas and two paints are also prepared and exposed as public
 * fields.
 */
package df.util.engine.ddz2engine.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import df.util.Util;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.type.NumberUtil;

/**
 * <p>此角色封装了Canvas，提供接近OpenGL的drawXXX操作</p>
 * <P>注意：所有与坐标、大小相关的参数，都是针对动画中基准画面做的坐标维度、大小维度，Graphics会自动进行横向、纵向缩放来进行坐标调整
 */
public class DDZ2Graphics {
  public static final String TAG = Util.toTAG(DDZ2Graphics.class);
  //支持孔
  public Bitmap holeBitmapBackground;
  /**
   * Wraps the hole bitmap in a pixmap so it can be passed to the drawPixmap methods like any other
   * image; its size is the base screen size, not the real one.
   */
  public DDZ2Pixmap holePixmapBackground;
  /**
   * Erasing paint: its CLEAR transfer mode turns every pixel it covers on the hole canvas fully
   * transparent, so the color set on it does not change the result.
   */
  public Paint holePaintEraser;
  public Paint holePaintFlash;
  public Canvas holeCanvas;
  public static final int COLOR_HOLE_TRANS = 0xFFFFFFFF;
  public static final int COLOR_HOLE_FLASH = 0xFF333333;
  public static final int COLOR_HOLE_BACKGROUND = 0x80000000;
  //画布
  private Canvas graphicsCanvas;
  /**
   * Sentinel meaning drawBitmap made no canvas.save() call; its value equals Integer.MIN_VALUE.
   */
  public static final int STACK_NOT_USE = 0x80000000;
  //屏幕参数
  private static int theScreenBaseWidth;
  /**
   * These screen fields are static, so they are shared by every instance and overwritten by each
   * constructor call; all drawing methods read them for scaling.
   */
  private static int theScreenBaseHeight;
  private static int theScreenRealWidth;
  private static int theScreenRealHeight;
  /**
   * The scale factors convert base-unit coordinates to real canvas pixels per axis; for example, a
   * base x of 100 with scaleX 1.5 lands at real pixel 150.
   */
  private static float theScreenScaleX;
  private static float theScreenScaleY;
  //drawBitmap中使用的Rect、RectF、Paint
  protected Rect drawableSrcRect;
  /**
   * These rects are reused by every bitmap draw instead of being allocated per call, so they only
   * ever hold the values of the last draw.
   */
  protected RectF drawableDstRect;
  /**
   * Shared paint whose alpha, color, style and text size are changed by the alpha, line, pixel,
   * circle, rect and text methods. Those settings persist into the next call that uses this paint.
   */
  protected Paint drawablePaint;
  /**
   * defaultPaint is only configured in initSelf and never changed afterwards, so draws that use it
   * ignore any alpha left behind on drawablePaint.
   */
  protected Paint defaultPaint;

  /**
   * 构造
   *
   * @param frameBuffer               绘制目标位图
   * @param engineBaseDeviceWidth     引擎基准视图宽
   * @param engineBaseDeviceHeight    引擎基准视图高
   * @param engineCurrentDeviceWidth  引擎当前设备视图宽
   * @param engineCurrentDeviceHeight 引擎当前设备视图高
   * @param engineStretchFactorX      画面横向缩放因子
   * @param engineStretchFactorY      画面纵向缩放因子
   */
  public DDZ2Graphics(Bitmap frameBuffer, int engineBaseDeviceWidth, int engineBaseDeviceHeight, int engineCurrentDeviceWidth, int engineCurrentDeviceHeight, float engineStretchFactorX, float engineStretchFactorY) {
    // The statics must be stored before initHole runs, because initHole reads the base width and
    // height to size the hole bitmap.
    theScreenBaseWidth = engineBaseDeviceWidth;
    theScreenBaseHeight = engineBaseDeviceHeight;
    theScreenRealWidth = engineCurrentDeviceWidth;
    theScreenRealHeight = engineCurrentDeviceHeight;
    theScreenScaleX = engineStretchFactorX;
    theScreenScaleY = engineStretchFactorY;
    // Every drawing method except the hole fields writes into frameBuffer through this canvas.
    graphicsCanvas = new Canvas(frameBuffer);
    initSelf();
    initHole();
  }

  /**
   * 初始化
   */
  private void initSelf() {
    //drawBitmap中使用的Rect、RectF
    drawableSrcRect = new Rect();
    drawableDstRect = new RectF();
    drawablePaint = new Paint();
    // Bitmap filtering smooths images that the scale factors stretch or shrink; anti-aliasing
    // smooths the edges of lines, circles and text.
    drawablePaint.setAntiAlias(true);
    drawablePaint.setFilterBitmap(true);
    drawablePaint.setDither(true);
    //
    defaultPaint = new Paint();
    defaultPaint.setAntiAlias(true);
    defaultPaint.setFilterBitmap(true);
    defaultPaint.setDither(true);
  }

  /**
   * 初始化孔
   */
  private void initHole() {
    // The hole bitmap is allocated in base units rather than real pixels, matching the coordinate
    // space callers draw in.
    holeBitmapBackground = Bitmap.createBitmap(theScreenBaseWidth, theScreenBaseHeight, Bitmap.Config.ARGB_8888);
    holePixmapBackground = new DDZ2Pixmap("holeBitmapBackground", holeBitmapBackground, holeBitmapBackground.getWidth(), holeBitmapBackground.getHeight());
    //
    holeCanvas = new Canvas(holeBitmapBackground);
    //
    holePaintEraser = new Paint();
    holePaintEraser.setColor(COLOR_HOLE_TRANS);
    // CLEAR writes transparent pixels wherever this paint draws, cutting holes in the background
    // bitmap.
    holePaintEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    //
    holePaintFlash = new Paint();
    // The flash paint keeps the default transfer mode, so it paints its opaque gray normally over
    // the hole canvas.
    holePaintFlash.setColor(COLOR_HOLE_FLASH);
  }

  /**
   * <p>
   * <p>绘制坐标分为六种，依次描述如下：</p>
   * <p>to-left-x-in-dst：绘制后对象左边的X坐标</p>
   * <p>to-top-y-in-dst：绘制后对象顶边的Y坐标</p>
   * <p>to-width：绘制后对象的宽</p>
   * <p>to-height：绘制后对象的高</p>
   * <p>
   * <p>from-left-x-in-src：绘制前对象中指定要绘制区域的左边X坐标，比如从图片中捕捉左边X坐标时，是相对此图片左边的X坐标，比如从动画帧的绘制图集中捕捉左边X坐标时，是相对此绘制图集左边的X坐标</p>
   * <p>from-top-y-in-src：绘制前对象中指定要绘制区域的顶边Y坐标</p>
   * <p>from-width-in-src：绘制前对象中指定要绘制区域的宽</p>
   * <p>from-height-in-src：绘制前对象中指定要绘制区域的高</p>
   * <p>
   * <p>对于to而言，它的左边坐标、顶边坐标、宽、高是控制绘制动作之后，每个对象应该放在画布的什么位置才符合要求</p>
   * <p>对于from而言，它的左边坐标、顶边坐标、宽、高是控制绘制动作应该从绘制前对象的什么区域来捕捉数据</p>
   */
  private static void drawBitmap(
        Bitmap bitmap,
        Canvas canvas,
        Paint paint,
        RectF tempDrawableDstRect,
        Rect tempDrawableSrcRect,
        float dstLeftXInCanvas,
        float dstTopYInCanvas,
        float dstWidth,
        float dstHeight,
        float srcLeftXInBitmap,
        float srcTopYInBitmap,
        float srcWidthInBitmap,
        float srcHeightInBitmap,
        boolean needFlip,
        float rotateDegrees,
        float rotatePointX,
        float rotatePointY
  ) {
    //设置from坐标
    if (tempDrawableSrcRect != null) {
      // The source rect is in bitmap pixels and is not scaled; float values are truncated, so left
      // 2.7 and width 10.6 give left 2 and right 13.
      tempDrawableSrcRect.left = (int) (srcLeftXInBitmap);
      tempDrawableSrcRect.top = (int) (srcTopYInBitmap);
      tempDrawableSrcRect.right = (int) (srcLeftXInBitmap + srcWidthInBitmap);
      tempDrawableSrcRect.bottom = (int) (srcTopYInBitmap + srcHeightInBitmap);
    }
    //目标框边界的微调量
    float rect_flag_x = 0.0f;
    float rect_flag_y = 0.0f;
    // With both adjustments at 0, the destination is simply the base coordinates times the scale:
    // left 10, width 20 and scaleX 1.5 give real left 15 and right 45.
    tempDrawableDstRect.left = rect_flag_x + theScreenScaleX * (dstLeftXInCanvas);
    tempDrawableDstRect.top = rect_flag_y + theScreenScaleY * (dstTopYInCanvas);
    tempDrawableDstRect.right = rect_flag_x + (dstLeftXInCanvas + dstWidth - rect_flag_x) * theScreenScaleX;
    tempDrawableDstRect.bottom = rect_flag_y + (dstTopYInCanvas + dstHeight - rect_flag_y) * theScreenScaleY;
    //
    boolean needRotated = rotateDegrees != 0.0f;
    int canvasStack = STACK_NOT_USE;
    // The canvas state is saved only when a flip or rotation changes the matrix, then restored to
    // that same count after drawing, so these transforms do not carry over into later draws.
    if (needFlip || needRotated) {
      canvasStack = canvas.save();
    }
    // The flip mirrors about the vertical line through the destination's centre in real pixels, so
    // the image stays in place and is only reversed left to right.
    if (needFlip) {
      //水平翻转
      canvas.scale(-1.0f, 1.0f, tempDrawableDstRect.left + tempDrawableDstRect.width() / 2f, 0);
    }
    // The rotation pivot is given in base units and scaled here; it is concatenated after the flip
    // on the same saved state, so one restore undoes both.
    if (needRotated) {
      //旋转
      canvas.rotate(rotateDegrees, rotatePointX * theScreenScaleX, rotatePointY * theScreenScaleY);
    }
    // When the source rect is null, Canvas draws the whole bitmap; the shorter overload relies on
    // this.
    canvas.drawBitmap(bitmap, tempDrawableSrcRect, tempDrawableDstRect, paint);
    if (canvasStack != STACK_NOT_USE) {
      canvas.restoreToCount(canvasStack);
    }
  }

  /**
   * pixmap中捕捉的区域，坐标是from坐标，框为to框
   */
  private static void drawBitmap(Bitmap bitmap, Canvas canvas, Paint paint, RectF tempDrawableDstRect, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidth, float dstHeight, boolean needFlip, float rotateDegrees, float rotatePointX, float rotatePointY) {
    // Passes null for the source rect and zeros for the unused source values, so the entire bitmap
    // is stretched into the destination box.
    drawBitmap(bitmap, canvas, paint, tempDrawableDstRect, null, dstLeftXInCanvas, dstTopYInCanvas, dstWidth, dstHeight, 0, 0, 0, 0, needFlip, rotateDegrees, rotatePointX, rotatePointY);
  }

  /**
   * Draws at the pixmap's own size in base units. A region pixmap copies only its region and uses
   * the region size as the destination size; otherwise the whole bitmap is drawn at raw size. For
   * example, a 40x30 region drawn at (100,50) with scale 2 covers real pixels 200 to 280 by 100 to
   * 160. A null pixmap draws nothing.
   */
  private void drawPixmapInternal(DDZ2Pixmap pixmap, Paint tempDrawablePaint, float dstLeftXInCanvas, float dstTopYInCanvas, boolean needFlip) {
    if (pixmap == null) {
      return;
    }
    if (pixmap.isRegion()) {
      //先获取抽取的区域尺寸，之后，它会作为绘制目标区域的尺寸
      int dstWidthInCanvas = pixmap.getRegionWidth();
      int dstHeightInCanvas = pixmap.getRegionHeight();
      //
      drawBitmap(
            pixmap.getBitmap(),
            graphicsCanvas,
            tempDrawablePaint,
            //DrawableDstRect
            drawableDstRect,
            //DrawableSrcRect
            drawableSrcRect,
            //dst left x
            dstLeftXInCanvas,
            //dst top y
            dstTopYInCanvas,
            //dst width
            dstWidthInCanvas,
            //dst height
            dstHeightInCanvas,
            //src left x in pixmap
            pixmap.getRegionLeftX(),
            //src top y in pixmap
            pixmap.getRegionTopY(),
            //src width in pixmap
            pixmap.getRegionWidth(),
            //src height in pixmap
            pixmap.getRegionHeight(),
            needFlip,
            0.0f,
            0.0f,
            0.0f
      );
    } else {
      //先获取pixmap的原始尺寸，之后，它会作为绘制目标区域的尺寸
      int dstWidthInCanvas = pixmap.getRawWidth();
      int dstHeightInCanvas = pixmap.getRawHeight();
      //
      drawBitmap(
            pixmap.getBitmap(),
            graphicsCanvas,
            tempDrawablePaint,
            //DrawableDstRect
            drawableDstRect,
            //dst left x
            dstLeftXInCanvas,
            //dst top y
            dstTopYInCanvas,
            //dst width
            dstWidthInCanvas,
            //dst height
            dstHeightInCanvas,
            needFlip,
            0.0f,
            0.0f,
            0.0f
      );
    }
  }

  /**
   * pixmap中捕捉的区域按照指定sizeInCanvas进行绘制
   */
  private void drawPixmapInternal(DDZ2Pixmap pixmap, Paint tempDrawablePaint, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, boolean needFlip) {
    // Same branching as the position-only variant, but the caller fixes the destination size, so
    // the region or the whole bitmap is stretched to fit it; a null pixmap draws nothing.
    if (pixmap == null) {
      return;
    }
    if (pixmap.isRegion()) {
            /* step 1，说明
             * drawBitmap的参数
             * ()表示新增的参数
             * pixmap
             * canvas
             * paint
             * (RectF: to坐标框), 含 dstLeftXInCanvas,dstTopYInCanvas, dstWidthInCanvas, dstHeightInCanvas
             * (Rect：from坐标框), 含 srcLeftXInBitmap, srcTopYInBitmap, srcWidthInBitmap, srcHeightInBitmap
             * (是否翻转), needFlip
             */
      drawBitmap(
            pixmap.getBitmap(),
            graphicsCanvas,
            tempDrawablePaint,
            //DrawableDstRect
            drawableDstRect,
            //DrawableSrcRect
            drawableSrcRect,
            //dst left x
            dstLeftXInCanvas,
            //dst top y
            dstTopYInCanvas,
            //dst width
            dstWidthInCanvas,
            //dst height
            dstHeightInCanvas,
            //src left x in pixmap
            pixmap.getRegionLeftX(),
            //src top y in pixmap
            pixmap.getRegionTopY(),
            //src width in pixmap
            pixmap.getRegionWidth(),
            //src height in pixmap
            pixmap.getRegionHeight(),
            needFlip,
            0.0f,
            0.0f,
            0.0f
      );
    } else {
      /* step 1，说明
       * drawBitmap的参数
       * ()表示新增的参数
       * pixmap
       * canvas
       * paint
       * (RectF: to坐标框), 含 dstLeftXInCanvas,dstTopYInCanvas, dstWidthInCanvas, dstHeightInCanvas
       * (是否翻转), needFlip
       */
      drawBitmap(
            pixmap.getBitmap(),
            graphicsCanvas,
            tempDrawablePaint,
            //DrawableDstRect
            drawableDstRect,
            //dst left x
            dstLeftXInCanvas,
            //dst top y
            dstTopYInCanvas,
            //dst width
            dstWidthInCanvas,
            //dst height
            dstHeightInCanvas,
            needFlip,
            0.0f,
            0.0f,
            0.0f
      );
    }
  }

  /**
   * This is the only internal variant that forwards a rotation; the pivot is in base units, like
   * the destination box.
   */
  private void drawPixmapInternal(DDZ2Pixmap pixmap, Paint tempDrawablePaint, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, boolean needFlip, float rotateDegrees, float rotatePointX, float rotatePointY) {
    if (pixmap == null) {
      return;
    }
    if (pixmap.isRegion()) {
      /* step 1，说明
       * drawBitmap的参数
       * ()表示新增的参数
       * pixmap
       * canvas
       * paint
       * (RectF: to坐标框), 含 dstLeftXInCanvas,dstTopYInCanvas, dstWidthInCanvas, dstHeightInCanvas
       * (Rect：from坐标框), 含 srcLeftXInBitmap, srcTopYInBitmap, srcWidthInBitmap, srcHeightInBitmap
       * (是否翻转), needFlip
       */
      drawBitmap(
            pixmap.getBitmap(),
            graphicsCanvas,
            tempDrawablePaint,
            //DrawableDstRect
            drawableDstRect,
            //DrawableSrcRect
            drawableSrcRect,
            //dst left x
            dstLeftXInCanvas,
            //dst top y
            dstTopYInCanvas,
            //dst width
            dstWidthInCanvas,
            //dst height
            dstHeightInCanvas,
            //src left x in pixmap
            pixmap.getRegionLeftX(),
            //src top y in pixmap
            pixmap.getRegionTopY(),
            //src width in pixmap
            pixmap.getRegionWidth(),
            //src height in pixmap
            pixmap.getRegionHeight(),
            needFlip,
            rotateDegrees,
            rotatePointX,
            rotatePointY
      );
    } else {
      /* step 1，说明
       * drawBitmap的参数
       * ()表示新增的参数
       * pixmap
       * canvas
       * paint
       * (RectF: to坐标框), 含 dstLeftXInCanvas,dstTopYInCanvas, dstWidthInCanvas, dstHeightInCanvas
       * (是否翻转), needFlip
       */
      drawBitmap(
            pixmap.getBitmap(),
            graphicsCanvas,
            tempDrawablePaint,
            //DrawableDstRect
            drawableDstRect,
            //dst left x
            dstLeftXInCanvas,
            //dst top y
            dstTopYInCanvas,
            //dst width
            dstWidthInCanvas,
            //dst height
            dstHeightInCanvas,
            needFlip,
            rotateDegrees,
            rotatePointX,
            rotatePointY
      );
    }
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas进行绘制
   */
  public void drawPixmap(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas) {
    if (pixmap == null) {
      return;
    }
    // Uses defaultPaint, so any alpha left on drawablePaint by earlier calls does not apply here.
    drawPixmapInternal(pixmap, defaultPaint, dstLeftXInCanvas, dstTopYInCanvas, false);
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas,CanvasSize进行绘制
   */
  public void drawPixmapBySize(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas) {
    if (pixmap == null) {
      return;
    }
    drawPixmapInternal(pixmap, defaultPaint, dstLeftXInCanvas, dstTopYInCanvas, dstWidthInCanvas, dstHeightInCanvas, false);
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas,CanvasSize,alpha进行绘制
   */
  public void drawPixmapBySizeAlpha(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, int alpha) {
    if (pixmap == null) {
      return;
    }
    //
    drawablePaint.setAlpha(alpha);
    // The alpha (0 to 255) is stored on the shared drawablePaint and stays there for later
    // drawablePaint draws until another call changes it.
    drawPixmapInternal(
          pixmap,
          drawablePaint,
          dstLeftXInCanvas,
          dstTopYInCanvas,
          dstWidthInCanvas,
          dstHeightInCanvas,
          false
    );
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas,CanvasSize,alpha进行绘制
   */
  public void drawPixmapBySizeAlphaFlip(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, int alpha, boolean needFlip) {
    if (pixmap == null) {
      return;
    }
    //
    drawablePaint.setAlpha(alpha);
    // Like drawPixmapBySizeAlpha, but the flip mirrors the image within its own destination box.
    drawPixmapInternal(
          pixmap,
          drawablePaint,
          dstLeftXInCanvas,
          dstTopYInCanvas,
          dstWidthInCanvas,
          dstHeightInCanvas,
          needFlip
    );
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas,alpha进行绘制
   */
  public void drawPixmapByAlpha(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas, int alpha) {
    if (pixmap == null) {
      return;
    }
    //
    drawablePaint.setAlpha(alpha);
    // Draws at the pixmap's own size with the alpha just stored on drawablePaint.
    drawPixmapInternal(pixmap, drawablePaint, dstLeftXInCanvas, dstTopYInCanvas, false);
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas,alpha进行绘制
   */
  public void drawPixmapByAlphaFlip(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas, int alpha, boolean needFlip) {
    if (pixmap == null) {
      return;
    }
    //
    drawablePaint.setAlpha(alpha);
    // Flipping happens in place, about the centre of the pixmap's destination box.
    drawPixmapInternal(pixmap, drawablePaint, dstLeftXInCanvas, dstTopYInCanvas, needFlip);
  }

  /**
   * pixmap中捕捉的区域按照指定LeftTopInCanvas,CanvasSize,alpha,rotateDegrees,rotatePoint,水平翻转进行绘制
   */
  public void drawPixmapBySizeAlphaRotateFlip(DDZ2Pixmap pixmap, float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, int alpha, float rotateDegrees, float rotatePointX, float rotatePointY, boolean needFlip) {
    // There is no null check in this method; drawPixmapInternal skips a null pixmap, but only
    // after the alpha has already been stored on drawablePaint.
    drawablePaint.setAlpha(alpha);
    drawPixmapInternal(
          pixmap,
          drawablePaint,
          dstLeftXInCanvas,
          dstTopYInCanvas,
          dstWidthInCanvas,
          dstHeightInCanvas,
          needFlip,
          rotateDegrees,
          rotatePointX,
          rotatePointY
    );
  }

  /**
   * <p>pixmap中捕捉的区域充满整个画面,保持原来图片比例
   */
  public void drawPixmapFillScreenKeepRatio(DDZ2Pixmap pixmap) {
    if (pixmap == null) {
      return;
    }
    //
    float pixmapWidth = pixmap.getRawWidth();
    float pixmapHeight = pixmap.getRawHeight();
    //
    float screenWidth = theScreenBaseWidth;
    float screenHeight = theScreenBaseHeight;
    //计算缩放比，取图片宽度能完全展现时的缩放比与图片高度能完全展现时的缩放比中的较小者
    float scale = Math.min(
          pixmapWidth / screenWidth,
          pixmapHeight / screenHeight
    );
    //缩放之后应该是至少需要一个边能大于屏幕的尺寸，所以，使用NumberUtil.adjustMinRange，来强制适配新的尺寸
    float dstWidthInCanvas = NumberUtil.adjustMinRange(pixmapWidth / scale, screenWidth);
    float dstHeightInCanvas = NumberUtil.adjustMinRange(pixmapHeight / scale, screenHeight);
    //
    drawPixmapInternal(pixmap, defaultPaint, 0, 0, dstWidthInCanvas, dstHeightInCanvas, false);
  }

  /**
   * pixmap中捕捉的区域按照以指定centerXInCanvas、centerYInCanvas为中心进行绘制，此种方法会丢失小数部分
   */
  public void drawPixmapAtCenter(DDZ2Pixmap pixmap, int centerXInCanvas, int centerYInCanvas) {
    if (pixmap == null) {
      return;
    }
    // getRawWidth returns an int, so the division by 2 is integer division before the 0.5 is
    // added. Width 5 and centre 100 give 2 + 0.5 truncated to 2, so left is 98, and the full raw
    // size is drawn from there.
    int dstLeftXInCanvas = centerXInCanvas - (int) (pixmap.getRawWidth() / 2 + 0.5f);
    int dstTopYInCanvas = centerYInCanvas - (int) (pixmap.getRawHeight() / 2 + 0.5f);
    drawPixmapInternal(
          pixmap,
          defaultPaint,
          dstLeftXInCanvas,
          dstTopYInCanvas,
          pixmap.getRawWidth(),
          pixmap.getRawHeight(),
          false
    );
  }

  /**
   * 当物件使用Rect进行绘制时，一定要知道，它不能进行偏移，它唯一可以做的是缩放。所以，只能使用rotatePointX,rotatePointY进行间接的偏移
   * <p>
   * 计算出绘制动画前的左右上下中心点坐标
   * 记：w=绘制前的宽度，h=绘制前的高度，l=绘制前的left，t=绘制前的top，r=绘制前的right，b=绘制前的bottom，ex,ey=绘制前的中心点坐标
   * 当 w%2=0 则 l=ex-w/2、r=ex+w/2、ex=(l+r)/2；否则 l=ex-(w/2+0.5f)、r=ex+(w/2-0.5f)、ex=(l+r)/2；
   * 当 h%2=0 则 t=ey-h/2、b=ey+h/2、ey=(t+b)/2；否则 t=ey-(h/2+0.5f)、b=ey+(h/2-0.5f)、ey=(t+b)/2；
   */
  public void drawPixmapAtCenterByAlphaFlip(DDZ2Pixmap pixmap, int dstCenterXInCanvas, int dstCenterYInCanvas, int alpha, boolean needFlip) {
    if (pixmap == null) {
      return;
    }
    // The centre is converted to a top-left corner at raw size. With an int width, 0.5f plus the
    // integer half truncates back to that half, so width 7 and centre 50 give left 47.
    int width = pixmap.getRawWidth();
    int height = pixmap.getRawHeight();
    //
    int dstLeftXInCanvas = dstCenterXInCanvas - (int) (0.5f + width / 2);
    int dstTopYInCanvas = dstCenterYInCanvas - (int) (0.5f + height / 2);
    //
    drawablePaint.setAlpha(alpha);
    drawPixmapInternal(pixmap, drawablePaint, dstLeftXInCanvas, dstTopYInCanvas, width, height, needFlip);
  }

  /**
   * pixmap中捕捉的区域按照以指定centerXInCanvas、centerYInCanvas为中心按照sizeInCanvas进行绘制
   */
  public void drawPixmapAtCenterBySize(DDZ2Pixmap pixmap, Point dstCenterInCanvas, float dstWidthInCanvas, float dstHeightInCanvas) {
    if (pixmap == null) {
      return;
    }
    // Here the size is a float, so the 0.5 rounds the half size: width 25 gives 12.5 + 0.5 = 13,
    // and centre x 100 gives left 87. The centre point must be non-null, because it is
    // dereferenced.
    int dstLeftXInCanvas = dstCenterInCanvas.x - (int) (dstWidthInCanvas / 2 + 0.5f);
    int dstTopYInCanvas = dstCenterInCanvas.y - (int) (dstHeightInCanvas / 2 + 0.5f);
    drawPixmapInternal(
          pixmap,
          defaultPaint,
          dstLeftXInCanvas,
          dstTopYInCanvas,
          dstWidthInCanvas,
          dstHeightInCanvas,
          false
    );
  }

  /**
   * <p>pixmap中捕捉的区域按照以指定centerXInCanvas、centerYInCanvas为中心按照sizeInCanvas进行绘制
   * <p>当x%2=0 则 x左边为x-x/2、x右边为x+x/2、x中点为(x左边+x右边)/2；否则 x左边为x-(x/2+0.5f)、x右边为x+(x/2-0.5f)、x中点为(x左边+x右边)/2；
   * <p>当y%2=0 则 y上边为y-y/2、y下边为y+y/2、y中点为(y上边+y下边)/2；否则 y上边为y-(y/2+0.5f)、y下边为y+(y/2-0.5f)、y中点为(y上边+y下边)/2；
   */
  public void drawPixmapAtCenterBySizeAlphaFlip(DDZ2Pixmap pixmap, int dstCenterXInCanvas, int dstCenterYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, int alpha, boolean needFlip) {
    if (pixmap == null) {
      return;
    }
    //
    int dstLeftXInCanvas = dstCenterXInCanvas - (int) (0.5f + dstWidthInCanvas / 2);
    // Left and top both use the half size rounded half up, so height 9 gives 4.5 + 0.5 = 5 above
    // the centre, while the drawn size stays the unrounded float.
    int dstTopYInCanvas = dstCenterYInCanvas - (int) (0.5f + dstHeightInCanvas / 2);
    //
    drawablePaint.setAlpha(alpha);
    drawPixmapInternal(
          pixmap,
          drawablePaint,
          dstLeftXInCanvas,
          dstTopYInCanvas,
          dstWidthInCanvas,
          dstHeightInCanvas,
          needFlip
    );
  }

  /**
   * 使用指定的color,将整个视图涂满
   *
   * @param color, 8位 alpha, 8位red, 8位green, 8位blue，共32位
   */
  public void drawClear(int color) {
    // Each channel is masked out and shifted down into a separate argument. drawARGB fills the
    // whole canvas, so no base-unit scaling applies.
    int alpha = 0xFF000000 & color;
    int red = 0x00FF0000 & color;
    int green = 0x0000FF00 & color;
    int blue = 0x000000FF & color;
    graphicsCanvas.drawARGB(alpha >> 24, red >> 16, green >> 8, blue);
  }

  /**
   * 使用指定的color,绘制线条，必须注意的是x1,y1, x2,y2是基于动画基准分辨率来做的调整，Graphics会自动完成横、纵向的缩放调整
   */
  public void drawLine(int x1, int y1, int x2, int y2, int color) {
    // setColor also sets the alpha, but the next line forces it to 255, so the color's own alpha
    // byte is ignored. Both endpoints are scaled per axis.
    drawablePaint.setColor(color);
    drawablePaint.setAlpha(255);
    graphicsCanvas.drawLine(x1 * theScreenScaleX, y1 * theScreenScaleY, x2 * theScreenScaleX, y2 * theScreenScaleY, drawablePaint);
  }

  /**
   * 使用指定的color,绘制一个指定的点，必须注意的是x,y是基于动画基准分辨率来做的调整，Graphics会自动完成横、纵向的缩放调整
   */
  public void drawPixel(int x, int y, int color) {
    //
    drawablePaint.setColor(color);
    // As in drawLine, the color's alpha is overridden to opaque, and the point is placed at the
    // scaled position.
    drawablePaint.setAlpha(255);
    graphicsCanvas.drawPoint(x * theScreenScaleX, y * theScreenScaleY, drawablePaint);
  }

  /**
   * There is no alpha override, so the circle takes its alpha from circleColor through setColor.
   * The centre and radius are rounded to whole real pixels, and the radius uses only the
   * horizontal scale, so radius 10 with scaleX 1.5 becomes 15 even if scaleY differs. Fill or
   * stroke comes from the shared paint's current style, which in this class only drawRect sets, to
   * FILL.
   */
  public void drawCircle(float circleCenterX, float circleCenterY, float circleRadius, int circleColor) {
    drawablePaint.setColor(circleColor);
    circleCenterX = (int) (circleCenterX * theScreenScaleX + 0.5f);
    circleCenterY = (int) (circleCenterY * theScreenScaleY + 0.5f);
    circleRadius = (int) (circleRadius * theScreenScaleX + 0.5f);
    graphicsCanvas.drawCircle(circleCenterX, circleCenterY, circleRadius, drawablePaint);
  }

  /**
   * 使用指定的color,绘制一个指定的矩形，必须注意的是LeftTopInCanvas,CanvasSize是基于动画基准分辨率来做的调整，Graphics会自动完成横、纵向的缩放调整
   */
  public void drawRect(float dstLeftXInCanvas, float dstTopYInCanvas, float dstWidthInCanvas, float dstHeightInCanvas, int color, int alpha) {
    //
    drawablePaint.setColor(color);
    drawablePaint.setStyle(Paint.Style.FILL);
    // The alpha is set after setColor so that it replaces the color's alpha. Example: left 10,
    // width 20 and scaleX 2 give real left 20 and right 58.
    drawablePaint.setAlpha(alpha);
    //不能使用dstLeftXInCanvas+dstWidthInCanvas去画，因为它会包含边界
    graphicsCanvas.drawRect(
          dstLeftXInCanvas * theScreenScaleX,
          dstTopYInCanvas * theScreenScaleY,
          (dstLeftXInCanvas + dstWidthInCanvas - 1) * theScreenScaleX,
          (dstTopYInCanvas + dstHeightInCanvas - 1) * theScreenScaleY,
          drawablePaint
    );
  }

  /**
   * 使用指定的color,绘制一段文本，必须注意的是x,y是基于动画基准分辨率来做的调整，Graphics会自动完成横、纵向的缩放调整
   */
  public void drawText(String textToDraw, float textLeftXInCanvas, float textBottomYInCanvas, int textSize, int color) {
    //
    drawablePaint.setColor(color);
    // The text size scales by the ratio of real to base height and is truncated: base 480, real
    // 720 and size 20 give 30. It uses this height ratio, not theScreenScaleY.
    int realTextSize = (int) (theScreenRealHeight * textSize * 1f / theScreenBaseHeight);
    drawablePaint.setTextSize(realTextSize);
    drawablePaint.setAlpha(255);
    // x is the text's left edge and y its baseline, both in base units and both scaled; the text
    // size set above stays on the shared paint.
    graphicsCanvas.drawText(textToDraw, textLeftXInCanvas * theScreenScaleX, textBottomYInCanvas * theScreenScaleY, drawablePaint);
  }
}

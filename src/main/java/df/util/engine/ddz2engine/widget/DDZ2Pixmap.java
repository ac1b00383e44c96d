/*
 * Wraps an Android Bitmap together with its pre-scaling size, and can describe a sub-rectangle of
 * another pixmap's bitmap. The scaled size is read from the live bitmap, while the raw size comes
 * from constructor values.
 */
package df.util.engine.ddz2engine.widget;

import android.graphics.Bitmap;

import df.util.Util;

// 渲染图片
public class DDZ2Pixmap {
    public static final String TAG = Util.toTAG(DDZ2Pixmap.class);
    
    protected String imagePathName;
    protected Bitmap bitmap;    // 当前图片(可能经过缩放)
    protected int rawWidth;     // 图片原始宽度
    protected int rawHeight;    // 图片原始高度
    
    private boolean isRegion;   // 是否clip region
    private int regionLeftX;    // clip区域左上角坐标
    private int regionTopY;     // clip区域左上角坐标
    private int regionWidth;    // clip区域宽
    private int regionHeight;   // clip区域高
    
    public DDZ2Pixmap(String imagePathName, Bitmap bitmap, int rawWidth, int rawHeight) {
        this.imagePathName = imagePathName;
        this.bitmap = bitmap;
        this.rawWidth = rawWidth;
        this.rawHeight = rawHeight;
        this.isRegion = false;
        // A plain pixmap has all-zero region fields, so check isRegion before using them.
        this.regionLeftX = this.regionTopY = this.regionWidth = this.regionHeight = 0;
    }
    /**
     * Shares the parent's Bitmap object, so both describe the same pixels. The name gets a region
     * suffix: for example, an image path with a region of 10, 20, 30, 40 gains "[x10y20w30h40]".
     */
    public DDZ2Pixmap(DDZ2Pixmap largePixmap, int regionLeftX, int regionTopY, int regionWidth, int regionHeight) {
        this.imagePathName = largePixmap.imagePathName + "[x" + regionLeftX + 
                "y" + regionTopY + "w" + regionWidth + "h" + regionHeight + "]";
        this.bitmap = largePixmap.bitmap;
        this.rawWidth = largePixmap.rawWidth;
        this.rawHeight = largePixmap.rawHeight;
        this.isRegion = true;
        this.regionLeftX = regionLeftX;
        this.regionTopY = regionTopY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
    }
    
    public void dispose() {
        // Frees the bitmap for every pixmap that shares it, so disposing a region also invalidates
        // its parent, and disposing the parent invalidates the region.
        this.bitmap.recycle();
    }
    
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getScaleHeight() {
        // Read from the bitmap, so it can differ from the raw height after scaling; for a region
        // it returns the whole bitmap's height, not the region's height.
        return this.bitmap.getHeight();
    }

    public int getRawHeight() {
        return this.rawHeight;
    }

    public int getScaleWidth() {
        return this.bitmap.getWidth();
    }

    public int getRawWidth() {
        return this.rawWidth;
    }

    public boolean isRegion() {
        return this.isRegion;
    }

    public int getRegionLeftX() {
        return this.regionLeftX;
    }

    public int getRegionTopY() {
        return this.regionTopY;
    }

    public int getRegionWidth() {
        return this.regionWidth;
    }

    public int getRegionHeight() {
        return this.regionHeight;
    }
}

// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.engine.camera;

public class Camera {
    private final float mMinX, mMinY, mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mMinX = pX;
        mMinY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getMinX() { return mMinX; }
    public float getMinY() { return mMinY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}

// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.opengl.buffer.BufferObject;

public abstract class RectangularShape extends Shape {
    protected float mWidth, mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight, BufferObject pVertexBuffer) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        mRotationCenterX = mScaleCenterX = pWidth / 2;
        mRotationCenterY = mScaleCenterY = pHeight / 2;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public float getWidthScaled() { return mWidth * mScaleX; }
    public float getHeightScaled() { return mHeight * mScaleY; }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
        onUpdateVertexBuffer();
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
        onUpdateVertexBuffer();
    }

    protected abstract void onUpdateVertexBuffer();

    /** The scaled rectangle (about the scale centre) holds the point; rotation is not taken into account. */
    public boolean contains(float pX, float pY) {
        float left = mX + mScaleCenterX * (1 - mScaleX);
        float top = mY + mScaleCenterY * (1 - mScaleY);
        return pX >= left && pX <= left + getWidthScaled() && pY >= top && pY <= top + getHeightScaled();
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        return new float[] { pX - mX, pY - mY };
    }
}

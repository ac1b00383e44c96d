// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.util.modifier.IModifier;

public abstract class Shape implements IShape {
    protected float mX, mY;
    protected float mRotation, mRotationCenterX, mRotationCenterY;
    protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private int mZIndex;
    private final ArrayList<IModifier<IShape>> mShapeModifiers = new ArrayList<IModifier<IShape>>();

    public Shape(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setPosition(float pX, float pY) { mX = pX; mY = pY; }

    public float getRotation() { return mRotation; }
    public void setRotation(float pRotation) { mRotation = pRotation; }
    public void setRotationCenter(float pX, float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }

    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
    public void setScaleY(float pScaleY) { mScaleY = pScaleY; }
    public void setScale(float pScale) { mScaleX = pScale; mScaleY = pScale; }
    public void setScaleCenter(float pX, float pY) { mScaleCenterX = pX; mScaleCenterY = pY; }

    public float getAlpha() { return mAlpha; }
    public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

    /**
     * Visibility and alpha are only stored here: in AndEngine an invisible shape is skipped when
     * drawing and alpha tints it, but this stub draws nothing.
     */
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean pVisible) { mVisible = pVisible; }

    public int getZIndex() { return mZIndex; }
    public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

    public void addShapeModifier(IModifier<IShape> pShapeModifier) {
        mShapeModifiers.add(pShapeModifier);
    }

    public boolean removeShapeModifier(IModifier<IShape> pShapeModifier) {
        return mShapeModifiers.remove(pShapeModifier);
    }

    public void clearShapeModifiers() {
        mShapeModifiers.clear();
    }

    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /** Runs the modifiers (last added first); a finished modifier leaves the list. */
    protected void onManagedUpdate(float pSecondsElapsed) {
        for (int i = mShapeModifiers.size() - 1; i >= 0; i--) {
            if (i >= mShapeModifiers.size()) {
                continue;
            }
            IModifier<IShape> modifier = mShapeModifiers.get(i);
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mShapeModifiers.remove(modifier);
            }
        }
    }
}

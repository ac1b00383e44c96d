// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs for a fixed duration; a duration of 0 still gets one onManagedUpdate(0, item) and then finishes. */
public abstract class DurationShapeModifier implements IShapeModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mInitialized, mFinished;

    public DurationShapeModifier(float pDuration) {
        mDuration = pDuration;
    }

    public float getDuration() {
        return mDuration;
    }

    protected float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void reset() {
        mSecondsElapsed = 0;
        mInitialized = false;
        mFinished = false;
    }

    public final float onUpdate(float pSecondsElapsed, IShape pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mInitialized) {
            mInitialized = true;
            onManagedInitialize(pItem);
        }
        float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        onManagedUpdate(used, pItem);
        // AndEngine calls a modifier listener on finishing; this stub only sets the flag.
        mFinished = mSecondsElapsed >= mDuration;
        return used;
    }

    protected abstract void onManagedInitialize(IShape pItem);

    protected abstract void onManagedUpdate(float pSecondsElapsed, IShape pItem);
}

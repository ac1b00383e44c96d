// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs the modifier pLoopCount times, or for ever; each pass starts from reset(). */
public class LoopShapeModifier implements IShapeModifier {
    public static final int LOOP_CONTINUOUS = -1;

    private final int mLoopCount;
    private final IShapeModifier mModifier;
    private int mLoop;

    public LoopShapeModifier(IShapeModifier pModifier) {
        this(LOOP_CONTINUOUS, pModifier);
    }

    public LoopShapeModifier(int pLoopCount, IShapeModifier pModifier) {
        mLoopCount = pLoopCount;
        mModifier = pModifier;
    }

    public boolean isFinished() {
        return mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount;
    }

    public void reset() {
        mLoop = 0;
        mModifier.reset();
    }

    public float onUpdate(float pSecondsElapsed, IShape pItem) {
        float used = 0;
        while (!isFinished()) {
            float pass = mModifier.onUpdate(pSecondsElapsed - used, pItem);
            used += pass;
            if (!mModifier.isFinished()) {
                break;
            }
            mLoop++;
            if (isFinished()) {
                break;
            }
            mModifier.reset();
            if (pass == 0 || used >= pSecondsElapsed) {
                break;
            }
        }
        return used;
    }
}

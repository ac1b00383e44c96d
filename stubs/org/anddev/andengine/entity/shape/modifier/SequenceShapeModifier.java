// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs the modifiers one after another; time left over by one goes to the next. */
public class SequenceShapeModifier implements IShapeModifier {
    private final IShapeModifier[] mModifiers;
    private int mCurrent;

    public SequenceShapeModifier(IShapeModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    public boolean isFinished() {
        return mCurrent >= mModifiers.length;
    }

    public void reset() {
        mCurrent = 0;
        for (IShapeModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    public float onUpdate(float pSecondsElapsed, IShape pItem) {
        float used = 0;
        while (!isFinished()) {
            IShapeModifier modifier = mModifiers[mCurrent];
            used += modifier.onUpdate(pSecondsElapsed - used, pItem);
            if (!modifier.isFinished()) {
                break;
            }
            mCurrent++;
        }
        return used;
    }
}

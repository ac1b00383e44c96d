// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs the modifiers side by side; finished when the longest one is. */
public class ParallelShapeModifier implements IShapeModifier {
    private final IShapeModifier[] mModifiers;

    public ParallelShapeModifier(IShapeModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    public boolean isFinished() {
        for (IShapeModifier modifier : mModifiers) {
            if (!modifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        for (IShapeModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    public float onUpdate(float pSecondsElapsed, IShape pItem) {
        float used = 0;
        for (IShapeModifier modifier : mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
        }
        return used;
    }
}

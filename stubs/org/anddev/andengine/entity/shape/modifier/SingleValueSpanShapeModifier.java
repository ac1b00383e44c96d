// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/** Sets from on start, then from + p * (to - from) with p eased from the time elapsed. */
public abstract class SingleValueSpanShapeModifier extends DurationShapeModifier {
    private final float mFrom, mTo;
    private final IEaseFunction mEaseFunction;

    public SingleValueSpanShapeModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
        super(pDuration);
        mFrom = pFrom;
        mTo = pTo;
        mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onManagedInitialize(IShape pItem) {
        onSetValue(pItem, mFrom);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IShape pItem) {
        float p = getDuration() > 0 ? mEaseFunction.getPercentageDone(getSecondsElapsed(), getDuration()) : 1;
        onSetValue(pItem, mFrom + p * (mTo - mFrom));
    }

    protected abstract void onSetValue(IShape pItem, float pValue);
}

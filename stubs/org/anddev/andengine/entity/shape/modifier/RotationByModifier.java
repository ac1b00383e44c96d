// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Turns the shape by pRotation degrees, evenly over the duration. */
public class RotationByModifier extends DurationShapeModifier {
    private final float mRotation;

    public RotationByModifier(float pDuration, float pRotation) {
        super(pDuration);
        mRotation = pRotation;
    }

    @Override
    protected void onManagedInitialize(IShape pItem) {
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IShape pItem) {
        float part = getDuration() > 0 ? pSecondsElapsed / getDuration() : 1;
        pItem.setRotation(pItem.getRotation() + mRotation * part);
    }
}

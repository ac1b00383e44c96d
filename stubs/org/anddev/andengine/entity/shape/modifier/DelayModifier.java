// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class DelayModifier extends DurationShapeModifier {
    public DelayModifier(float pDuration) {
        super(pDuration);
    }

    @Override
    protected void onManagedInitialize(IShape pItem) {
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IShape pItem) {
    }
}

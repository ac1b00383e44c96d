// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/** As RotationModifier, about the given centre (shape-local units). */
public class RotationAtModifier extends RotationModifier {
    private final float mRotationCenterX, mRotationCenterY;

    public RotationAtModifier(float pDuration, float pFrom, float pTo, float pRotationCenterX, float pRotationCenterY, IEaseFunction pEaseFunction) {
        super(pDuration, pFrom, pTo, pEaseFunction);
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    protected void onManagedInitialize(IShape pItem) {
        pItem.setRotationCenter(mRotationCenterX, mRotationCenterY);
        super.onManagedInitialize(pItem);
    }
}

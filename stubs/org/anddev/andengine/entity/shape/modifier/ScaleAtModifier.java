// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/** As ScaleModifier, about the given centre (shape-local units). */
public class ScaleAtModifier extends ScaleModifier {
    private final float mScaleCenterX, mScaleCenterY;

    public ScaleAtModifier(float pDuration, float pFrom, float pTo, float pScaleCenterX, float pScaleCenterY, IEaseFunction pEaseFunction) {
        super(pDuration, pFrom, pTo, pEaseFunction);
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    @Override
    protected void onManagedInitialize(IShape pItem) {
        pItem.setScaleCenter(mScaleCenterX, mScaleCenterY);
        super.onManagedInitialize(pItem);
    }
}

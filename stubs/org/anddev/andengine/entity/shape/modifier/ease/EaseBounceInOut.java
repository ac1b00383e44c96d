// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Bounce in for the first half, bounce out for the second. */
public class EaseBounceInOut implements IEaseFunction {
    private static EaseBounceInOut INSTANCE;

    public static EaseBounceInOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBounceInOut();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        return p < 0.5f ? EaseBounceIn.getValue(2 * p) / 2 : 0.5f + EaseBounceOut.getValue(2 * p - 1) / 2;
    }
}

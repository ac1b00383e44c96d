// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Quintic in for the first half, out for the second. */
public class EaseStrongInOut implements IEaseFunction {
    private static EaseStrongInOut INSTANCE;

    public static EaseStrongInOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseStrongInOut();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        return p < 0.5f ? EaseStrongIn.getValue(2 * p) / 2 : 0.5f + EaseStrongOut.getValue(2 * p - 1) / 2;
    }
}

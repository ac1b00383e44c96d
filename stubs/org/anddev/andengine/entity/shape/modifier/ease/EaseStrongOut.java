// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Quintic out: f(p) = 1 + (p - 1)^5. */
public class EaseStrongOut implements IEaseFunction {
    private static EaseStrongOut INSTANCE;

    public static EaseStrongOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseStrongOut();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        return 1 + EaseStrongIn.getValue(p - 1);
    }
}

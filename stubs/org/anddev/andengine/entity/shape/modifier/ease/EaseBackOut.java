// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Overshoots past the end: f(p) = 1 - backIn(1 - p). */
public class EaseBackOut implements IEaseFunction {
    private static EaseBackOut INSTANCE;

    public static EaseBackOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBackOut();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        return 1 - EaseBackIn.getValue(1 - p);
    }
}

// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Overshoots backwards first: f(p) = p^2 ((s + 1) p - s), s = 1.70158. */
public class EaseBackIn implements IEaseFunction {
    private static EaseBackIn INSTANCE;

    public static EaseBackIn getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBackIn();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        final float s = 1.70158f;
        return p * p * ((s + 1) * p - s);
    }
}

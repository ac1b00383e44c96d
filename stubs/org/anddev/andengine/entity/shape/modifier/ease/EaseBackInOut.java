// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Back in for the first half, back out for the second, with s = 1.70158 * 1.525. */
public class EaseBackInOut implements IEaseFunction {
    private static EaseBackInOut INSTANCE;

    public static EaseBackInOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBackInOut();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        final float s = 1.70158f * 1.525f;
        float t = 2 * p;
        if (t < 1) {
            return t * t * ((s + 1) * t - s) / 2;
        }
        t -= 2;
        return (t * t * ((s + 1) * t + s) + 2) / 2;
    }
}

// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Bounces away from the start: f(p) = 1 - bounceOut(1 - p). */
public class EaseBounceIn implements IEaseFunction {
    private static EaseBounceIn INSTANCE;

    public static EaseBounceIn getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBounceIn();
        }
        return INSTANCE;
    }

    public float getPercentageDone(float pSecondsElapsed, float pDuration) {
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(float p) {
        return 1 - EaseBounceOut.getValue(1 - p);
    }
}

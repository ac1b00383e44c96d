// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity.shape.modifier.ease;

/** Eased fraction done at pSecondsElapsed of pDuration: f(t / d), with f(0) = 0 and f(1) = 1. */
public interface IEaseFunction {
    float getPercentageDone(float pSecondsElapsed, float pDuration);
}

// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
    void reset();

    boolean isFinished();

    /** Advances the modifier on the item; returns the seconds it used of pSecondsElapsed. */
    float onUpdate(float pSecondsElapsed, T pItem);
}

// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.entity;

public interface IEntity {
    void onUpdate(float pSecondsElapsed);
}

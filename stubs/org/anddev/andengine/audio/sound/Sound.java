// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.audio.sound;

/** A sound effect; the project loads none, so it plays nothing. */
public class Sound {
    public void play() {
    }
}

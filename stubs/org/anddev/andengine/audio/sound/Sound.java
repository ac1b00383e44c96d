// Stand-in for AndEngine (org.anddev.andengine, GLES1 API); not the real library, it draws nothing.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

/** A sound loaded into a SoundPool. */
public class Sound {
    private final SoundPool mSoundPool;
    private final int mSoundID;

    public Sound(SoundPool pSoundPool, int pSoundID) {
        mSoundPool = pSoundPool;
        mSoundID = pSoundID;
    }

    public void play() {
        mSoundPool.play(mSoundID, 1, 1, 1, 0, 1);
    }
}

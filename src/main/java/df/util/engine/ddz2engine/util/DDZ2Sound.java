/*
 * Wraps one loaded SoundPool sample id, playing it at a given volume and unloading it from the
 * pool.
 */
package df.util.engine.ddz2engine.util;

import android.media.SoundPool;

import df.util.Util;

public class DDZ2Sound {
	public static final String TAG = Util.toTAG(DDZ2Sound.class);
	protected int soundId;
	protected SoundPool soundPool;

	public DDZ2Sound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	public void play(float volume) {
		// Plays at the same volume on left and right, with priority 0, no loop and normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}

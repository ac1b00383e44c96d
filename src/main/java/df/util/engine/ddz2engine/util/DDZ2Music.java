/*
 * Wraps one MediaPlayer over an asset descriptor. The isPrepared flag tracks whether stop has left
 * the player needing prepare before the next start. play and stop are synchronized on the
 * instance, so the flag and the player state change together.
 */
package df.util.engine.ddz2engine.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import df.util.Util;

import java.io.IOException;

// 背景音乐: 用 MediaPlayer 播放 assets 中的音乐文件
public class DDZ2Music {
	public static final String TAG = Util.toTAG(DDZ2Music.class);
	protected MediaPlayer mediaPlayer;
	protected boolean isPrepared;

	public DDZ2Music(AssetFileDescriptor afd) throws IOException {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.prepare();
		} catch (IOException e) {
			// The player is released before rethrowing, so a failed constructor does not leave it
			// open.
			mediaPlayer.release();
			throw e;
		}
		isPrepared = true;
	}

	public synchronized void play() throws IOException {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		// stop 之后需要重新 prepare
		if (!isPrepared) {
			mediaPlayer.prepare();
			isPrepared = true;
		}
		mediaPlayer.start();
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public synchronized void stop() {
		mediaPlayer.stop();
		isPrepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}
}

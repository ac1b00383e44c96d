/*
 * Keeps a single shared player in static state. init stops any current music and records the asset
 * and the looping flag. playMusic builds, prepares and starts a player only when none is held.
 * stopMusic releases the player and clears the field, so the next playMusic starts afresh.
 */
package df.util.enjoyad.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import df.util.Util;
import df.util.android.LogUtil;

/**
 * Background music from an asset file, played through a MediaPlayer.
 */
public class EnjoyitMusicSetting {

	public static final String TAG = Util.toTAG(EnjoyitMusicSetting.class);

	private static String theAssetName;
	private static boolean theLooping;
	private static MediaPlayer thePlayer;

	public static void init(Context context, String assetName, boolean looping) {
		stopMusic();
		theAssetName = assetName;
		theLooping = looping;
	}

	public static void playMusic(Context context) {
		if (thePlayer != null) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(theAssetName);
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			player.setLooping(theLooping);
			player.prepare();
			player.start();
			// The player is stored only after start succeeds, so a failure leaves thePlayer null
			// and a later call tries again.
			thePlayer = player;
		} catch (Exception e) {
			player.release();
			LogUtil.e(TAG, "playMusic, failure, music = " + theAssetName, e);
		}
	}

	public static void stopMusic() {
		if (thePlayer != null) {
			thePlayer.stop();
			thePlayer.release();
			thePlayer = null;
		}
	}
}

/*
 * Loads game audio from the app's assets. Sounds are loaded into one SoundPool on the music stream
 * that every DDZ2Sound from this object shares, while music gets its own DDZ2Music built from an
 * asset file descriptor. Both loaders resolve a name through tryReadAssetFD, which accepts names
 * with or without an extension. If loading fails, they log the failure and return null instead of
 * throwing.
 */
package df.util.engine.ddz2engine.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import df.util.Util;
import df.util.android.LogUtil;

/**
 * 音频接口
 * 
 */
public class DDZ2Audio {

	public static final String TAG = Util.toTAG(DDZ2Audio.class);
	
	protected SoundPool soundPool;

	/**
	 * Stream limit used by the no-argument constructor.
	 */
	public static final int MAX_STREAMS = 10;

	public DDZ2Audio(int maxStreams) {
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	
	public DDZ2Audio() {
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}
	
	//如果一个游戏里，所有音乐都只且随着触屏而产生的话，则可以使用当前函数播放
	//否则请单独调用Sound.play
	public void playSoundWhenTouch() {
		LogUtil.d(TAG,"playSoundWhenTouch, ", "sub class can impl");
	}

	public DDZ2Music newMusic(String filePathName) {
		DDZ2Music r = null;
		try {
			// Starts as the requested name; tryReadAssetFD overwrites it with the name it last
			// tried, for the log line.
			StringBuilder realPathName = new StringBuilder(filePathName);
			AssetFileDescriptor afd = tryReadAssetFD(filePathName, realPathName);
			r = new DDZ2Music(afd);
			// If no file was found, afd is null and this call throws at the latest, so the catch
			// logs it and the method returns null.
			afd.close();
			LogUtil.d(TAG,"newMusic, ", "new music = ", filePathName, ", real file = ", realPathName);
		} catch (Exception e) {
			String msg = "Couldn't load music '" + filePathName + "'";
			LogUtil.e(TAG, msg, e);
		}

		return r;
	}

	public DDZ2Sound newSound(String filePathName) {
		DDZ2Sound r = null;
		try {
			StringBuilder realPathName = new StringBuilder(filePathName);
			AssetFileDescriptor afd = tryReadAssetFD(filePathName, realPathName);
			// Priority argument 0; the returned id is what DDZ2Sound uses to play from the shared
			// pool.
			int soundId = soundPool.load(afd, 0);
			afd.close();
			r = new DDZ2Sound(soundPool, soundId);
			LogUtil.d(TAG,"newSound, ", "new sound = ", filePathName, ", real file = ", realPathName);
		} catch (Exception e) {
			String msg = "Couldn't load sound '" + filePathName + "'";
			LogUtil.e(TAG, msg, e);
	
		}
		return r;
	}

	/**
	 * Resolves a name to an open asset descriptor and records the last name tried in
	 * out_realPathName. A name that already ends in .ogg, .mp3, .wav or .mid is tried as is first.
	 * Otherwise, or if that fails, those extensions are appended in that order, and then the bare
	 * name is tried once more. Example: "bgm" tries bgm.ogg, bgm.mp3, bgm.wav, bgm.mid and then
	 * bgm, and null is returned if none opens. The do-while(false) only gives break a block to
	 * leave.
	 */
	private AssetFileDescriptor tryReadAssetFD(String filePathName, StringBuilder out_realPathName) {
		AssetFileDescriptor afd = null;
		
		do{
			if(filePathName.endsWith(".ogg")
			|| filePathName.endsWith(".mp3")
			|| filePathName.endsWith(".wav")
			|| filePathName.endsWith(".mid")){
				afd = DDZ2Util.theFileIO.tryReadAssetFileFD(filePathName);
				if(afd != null){
					
					break;
				}
			}
			
			if(afd == null){
				out_realPathName.setLength(0);
				out_realPathName.append(filePathName+".ogg");
				
				afd = DDZ2Util.theFileIO.tryReadAssetFileFD(filePathName+".ogg");
				if(afd != null){
					
					break;
				}
			}	
			
			if(afd == null){
				out_realPathName.setLength(0);
				out_realPathName.append(filePathName+".mp3");
				
				afd = DDZ2Util.theFileIO.tryReadAssetFileFD(filePathName+".mp3");
				if(afd != null){
					
					break;
				}
			}			
			
			if(afd == null){
				out_realPathName.setLength(0);
				out_realPathName.append(filePathName+".wav");
				
				afd = DDZ2Util.theFileIO.tryReadAssetFileFD(filePathName+".wav");
				if(afd != null){
					
					break;
				}				
			}
			
			if(afd == null){
				out_realPathName.setLength(0);
				out_realPathName.append(filePathName+".mid");
				
				afd = DDZ2Util.theFileIO.tryReadAssetFileFD(filePathName+".mid");
				if(afd != null){
					
					break;
				}			
			}		
			
			if(afd == null){
				out_realPathName.setLength(0);
				out_realPathName.append(filePathName);
				afd = DDZ2Util.theFileIO.tryReadAssetFileFD(filePathName);
			}
		}while(false);
		
		return afd;
	}
}

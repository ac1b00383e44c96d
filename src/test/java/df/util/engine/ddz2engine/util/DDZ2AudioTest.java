/*
 * Builds the demo game so the engine's shared audio exists, then loads music by name from assets
 * and walks it through play, pause, stop and play again.
 */
package df.util.engine.ddz2engine.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.ddz2.DemoGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// 示例游戏的音频, 读 assets/bg_music.ogg
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2AudioTest {
	@Test
	public void musicAndSoundLoadFromAssetsByTheirSuffixAndPlay() throws Exception {
		Robolectric.buildActivity(DemoGame.class).setup();
		// Every data source is given a 1000 ms clip so Robolectric's MediaPlayer can prepare it.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DDZ2Audio audio = DDZ2Util.theAudio;
		// A name with no matching asset gives null.
		assertNull(audio.newMusic("no_music"));
		DDZ2Music music = audio.newMusic("bg_music");
		music.play();
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		music.play();
		assertTrue(music.isPlaying());
		music.stop();
		assertFalse(music.isPlaying());
		// Play after stop works because DDZ2Music prepares again once stop has cleared its flag.
		music.play();
		assertTrue(music.isPlaying());

		// Robolectric's SoundPool keeps nothing of a sound loaded from a file descriptor: only that it loads and plays
		DDZ2Sound click = audio.newSound("bg_music");
		assertNotNull(click);
		click.play(1f);
	}
}

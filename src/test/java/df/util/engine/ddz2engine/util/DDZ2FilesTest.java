/*
 * Starts the demo game for its shared DDZ2FileIO, then reads and writes assets, private app files
 * and external files. The second test checks that pixmaps from assets, private files and plist
 * atlases are cached per path. Helpers write raw bytes or a freshly encoded PNG into the app's
 * private storage.
 */
package df.util.engine.ddz2engine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import example.ddz2.DemoGame;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// 示例游戏的文件读写与图片缓存 (图集 image/atlas/atlas_sheet: 左 8x8 红, 右 8x8 蓝)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DDZ2FilesTest {
	private DDZ2Game game;
	private DDZ2FileIO io;

	@Before
	public void start() {
		game = Robolectric.buildActivity(DemoGame.class).setup().get();
		io = DDZ2Util.theFileIO;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Reads one byte at a time until -1, then closes the stream for the caller.
		for (int b = in.read(); b >= 0; b = in.read()) {
			bytes.write(b);
		}
		in.close();
		return bytes.toByteArray();
	}

	private void writePrivate(String name, byte[] data) throws Exception {
		OutputStream out = game.openFileOutput(name, Context.MODE_PRIVATE);
		out.write(data);
		out.close();
	}

	private void writePrivatePng(String name, int width, int height) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Only the size matters to the tests, so the pixels are left blank.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		writePrivate(name, png.toByteArray());
	}

	@Test
	public void assetsPrivateAndExternalFilesAreReadAndWritten() throws Exception {
		assertTrue(Arrays.asList(io.listAssetFiles("image/atlas")).contains("atlas_sheet.plist"));
		assertTrue(new String(read(io.readAssetFile("layout/row/row_main.csv")), "UTF-8").startsWith("group,texture,"));
		// The try variants give null for a missing file.
		assertNull(io.tryReadAssetFile("layout/row/none.csv"));

		writePrivate("save.dat", new byte[] { 4, 2 });
		assertArrayEquals(new byte[] { 4, 2 }, io.readContextFile("save.dat"));
		assertNull(io.tryReadContextFile("none.dat"));

		OutputStream out = io.writeFile("score.txt");
		out.write("1200".getBytes("UTF-8"));
		out.close();
		assertEquals("1200", new String(read(io.readFile("score.txt")), "UTF-8"));
	}

	@Test
	public void pixmapsAreCachedFromAssetsAndPrivateFilesAndCutFromAtlases() throws Exception {
		DDZ2Pixmap star = DDZ2PixmapManager.newPixmapFromAsset(io, "image/demo/demo_star");
		assertEquals(40, star.getRawWidth());
		// The short name demo_star resolves to the same cached pixmap as the full asset path.
		assertSame(star, DDZ2Util.newPixmapFromAsset("demo_star"));

		writePrivatePng("shot.png", 6, 4);
		DDZ2Pixmap shot = DDZ2PixmapManager.newPixmapFromContext(io, "shot.png");
		assertEquals(6, shot.getRawWidth());
		// Loading the same private file again returns the cached object.
		assertSame(shot, DDZ2PixmapManager.newPixmapFromContext(io, "shot.png"));
		writePrivatePng("shot.png", 3, 3);
		// After the file is rewritten at 3x3, the clearing call reads it again and gives width 3,
		// not the cached 6.
		assertEquals(3, DDZ2Util.clearAndNewPixmapFromContext("shot.png").getRawWidth());

		DDZ2Pixmap blue = DDZ2PixmapManager.newRegionPixmapOfPlistFromAsset(io, "image/atlas/atlas_sheet.plist", "blue.png");
		// blue.png is the right half of the sheet: left 8, top 0, 8 by 8.
		assertEquals(Arrays.asList(8, 0, 8, 8),
				Arrays.asList(blue.getRegionLeftX(), blue.getRegionTopY(), blue.getRegionWidth(), blue.getRegionHeight()));
		// The region shares the full sheet's cached bitmap instead of copying its pixels, and
		// asking again gives the same region object.
		assertSame(DDZ2PixmapManager.newPixmapFromAsset(io, "image/atlas/atlas_sheet.png").getBitmap(), blue.getBitmap());
		assertSame(blue, DDZ2PixmapManager.newRegionPixmapOfPlistFromAsset(io, "image/atlas/atlas_sheet.plist", "blue.png"));
	}
}

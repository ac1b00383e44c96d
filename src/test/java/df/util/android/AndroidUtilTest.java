/*
 * Exercises the android utility classes under Robolectric, with DefaultApplication supplying the
 * context. ImageUtil is checked for its name and path helpers, its asset lookups and its bitmap
 * transforms. ScreenUtil is checked for scaling from a 480x320 base and for its lock check,
 * SdcardFileUtil for a text round trip on external storage, and StorageUtil for existence checks
 * on disk and in assets. The asset cases depend on an image/btn_ok.png of 2x3 pixels in the test
 * assets.
 */
package df.util.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Pair;

import df.util.engine.entity.DefaultApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imageUtilMapsTextureNamesToPaths() {
        // Expected: btn_ok maps under image/btn/ with no suffix, while a name that already holds a
        // folder and a suffix comes back as given.
        assertEquals("image/btn/btn_ok", ImageUtil.toImageFilePathFromLayoutTexture("btn_ok"));
        assertEquals("gfx/bg.png", ImageUtil.toImageFilePathFromLayoutTexture("gfx/bg.png"));
        assertEquals("btn_ok.png", ImageUtil.removeImagePath("image/btn/btn_ok.png"));
        assertEquals("image/btn/btn_ok", ImageUtil.removeImageSuffix("image/btn/btn_ok.jpg"));
        assertEquals("btn_ok.png", ImageUtil.appendImageSuffixPng("btn_ok"));
        assertFalse(ImageUtil.isImageWithSuffix("btn_ok"));
    }

    @Test
    public void imageUtilFindsAssetImagesAndTheirSize() {
        // Whatever suffix is asked for, the path of the file that exists in assets is returned,
        // here the png; no match gives null.
        assertEquals("image/btn_ok.png", ImageUtil.adjustImageSuffixToExisted("image/btn_ok.jpg"));
        assertEquals("image/btn_ok.png", ImageUtil.adjustImageSuffixToExisted("image/btn_ok"));
        assertNull(ImageUtil.adjustImageSuffixToExisted("image/missing"));
        // The pair is width, then height.
        assertEquals(Pair.create(2, 3), ImageUtil.getBitmapSizePair("image/btn_ok.png"));
    }

    @Test
    public void imageUtilTransformsBitmaps() {
        Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        Bitmap scaled = ImageUtil.scaleBitmap(bitmap, 4, 6);
        Bitmap rotated = ImageUtil.rotateBitmap(bitmap, 90);
        Bitmap clipped = ImageUtil.clipBitmap(bitmap, 0, 1, 2, 2);
        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap merged = ImageUtil.mergeBitmap(bitmap, red, 1, 1);

        assertEquals("4x6", scaled.getWidth() + "x" + scaled.getHeight());
        // A 90 degree turn swaps the 2x3 sides to 3x2.
        assertEquals("3x2", rotated.getWidth() + "x" + rotated.getHeight());
        // The clip arguments act as left 0, top 1, width 2, height 2.
        assertEquals("2x2", clipped.getWidth() + "x" + clipped.getHeight());
        assertEquals("2x3", merged.getWidth() + "x" + merged.getHeight());
        // The merged result keeps the base size and the red square starts at (1, 1), so pixel (1,
        // 2) is red.
        assertEquals(Color.RED, merged.getPixel(1, 2));
    }

    @Test
    public void screenUtilScalesFrom480x320AndReadsTheLock() {
        Context context = DefaultApplication.getContext();
        // 240 of a 480 base is half, so 800 gives 400; 160 of a 320 base is half, so 480 gives
        // 240.
        assertEquals(400, ScreenUtil.toWidthFrom480320(800, 240));
        assertEquals(240, ScreenUtil.toHeightFrom480320(480, 160));
        assertFalse(ScreenUtil.isLockScreenOn());
        // Restricted input mode on the shadow KeyguardManager is what makes the check report a
        // lock.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        assertTrue(ScreenUtil.isLockScreenOn(context));
    }

    @Test
    public void sdcardFileUtilSavesAndReadsText() throws Exception {
        // Clearing the private static sdcardPath cache makes the result independent of earlier
        // tests.
        java.lang.reflect.Field cachedPath = SdcardFileUtil.class.getDeclaredField("sdcardPath");
        cachedPath.setAccessible(true);
        cachedPath.set(null, null); // the first call comes before the card is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        SdcardFileUtil.openFile("/xiaochu/", "note.txt");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // After mounting, the file must resolve under the external storage root, so the unmounted
        // call left nothing stale in the cache.
        assertEquals(new java.io.File(Environment.getExternalStorageDirectory(), "xiaochu/note.txt"), SdcardFileUtil.openFile("/xiaochu/", "note.txt"));
        SdcardFileUtil.saveString("/xiaochu/", "note.txt", "level=3，玩家=小明");

        assertEquals("level=3，玩家=小明", SdcardFileUtil.readString("/xiaochu/", "note.txt"));
        // A file that was never written reads as null.
        assertNull(SdcardFileUtil.readString("/xiaochu/", "missing.txt"));
    }

    @Test
    public void storageUtilTellsWhichFilesExist() throws Exception {
        String existing = tmp.newFile("save.dat").getPath();

        assertTrue(StorageUtil.isFileExistedExternal("test", existing));
        assertFalse(StorageUtil.isFileExistedExternal("test", existing + ".old"));
        assertTrue(StorageUtil.isFileExistedEmbeded("test", "image/btn_ok.png"));
        assertFalse(StorageUtil.isFileExistedEmbeded("test", "image/missing.png"));
        // Open descriptors are counted from /proc/self/fd around 100 checks; fewer than 25 new
        // ones rules out a leak on each check.
        int openFiles = new java.io.File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            StorageUtil.isFileExistedExternal("test", existing);
            StorageUtil.isFileExistedEmbeded("test", "image/btn_ok.png");
        }
        assertTrue(new java.io.File("/proc/self/fd").list().length < openFiles + 25); // each check closes what it opens
    }
}

/*
 * Checks under Robolectric that CryptoUtil.encrypt with a key hides the plain text, and that
 * decrypt with the same key gives back the exact original string.
 */
package df.util.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    @Test
    public void encryptsAndDecryptsBack() throws Exception {
        String encrypted = CryptoUtil.encrypt("secret", "highscore=120");

        assertFalse(encrypted.contains("highscore"));
        assertEquals("highscore=120", CryptoUtil.decrypt("secret", encrypted));
    }
}

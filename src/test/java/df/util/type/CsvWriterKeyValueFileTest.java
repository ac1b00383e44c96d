/*
 * Checks CsvWriter writing a KeyValueModel's rows with a chosen separator. Also checks
 * KeyValueFile saving and reading single pairs in a file, either plain or with a secret. Files
 * live in a fresh temporary folder for each test.
 */
package df.util.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsvWriterKeyValueFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void csvWriterWritesTheKeyValueLines() throws Exception {
        ArrayList<String[]> lines = new ArrayList<String[]>();
        lines.add(new String[] { "speed", "1.5" });
        lines.add(new String[] { "count", "3" });
        File file = tmp.newFile("var.csv");
        // With '=' as separator, each row's two cells are joined on one line, in list order, with
        // no quoting.
        new CsvWriter().write(file, new KeyValueModel(lines), '=');

        assertEquals(Arrays.asList("speed=1.5", "count=3"), Files.readAllLines(file.toPath()));
    }

    @Test
    public void keyValueFileSavesAndReadsPairsWithAndWithoutSecret() throws Exception {
        String plain = new File(tmp.getRoot(), "plain.kv").getPath();
        assertTrue(KeyValueFile.saveKeyValueIntoFile(plain, "level", "3"));
        assertTrue(KeyValueFile.saveKeyValueIntoFile(plain, "score", "120"));
        // Saving a key again replaces its value, so level reads back as 4.
        assertTrue(KeyValueFile.saveKeyValueIntoFile(plain, "level", "4"));
        // An empty value is refused with false and is not stored, so reading it gives the default.
        assertFalse(KeyValueFile.saveKeyValueIntoFile(plain, "empty", ""));
        assertEquals("4", KeyValueFile.readKeyValueFromFile(plain, "level", "0"));
        assertEquals("120", KeyValueFile.readKeyValueFromFile(plain, "score", "0"));
        assertEquals("0", KeyValueFile.readKeyValueFromFile(plain, "empty", "0"));

        String hidden = new File(tmp.getRoot(), "hidden.kv").getPath();
        assertTrue(KeyValueFile.saveKeyValueIntoFile(hidden, "paid", "yes-paid", "k1"));
        assertEquals("yes-paid", KeyValueFile.readKeyValueFromFile(hidden, "paid", "no", "k1"));
        // Lowercasing lets the hex search below match either letter case.
        String stored = new String(java.nio.file.Files.readAllBytes(new File(hidden).toPath())).toLowerCase();
        assertFalse(stored.contains("2d70616964")); // "-paid": every byte is hidden, not just the first ones
        assertEquals("no", KeyValueFile.readKeyValueFromFile(hidden, "paid", "no"));
    }
}

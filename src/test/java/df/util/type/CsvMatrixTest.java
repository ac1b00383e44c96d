/*
 * Fills objects of a given class from CSV rows, one public field per column. Checks loading from
 * assets, private files, external storage and a folder; lookups by value or prefix, cached or not;
 * saving; sorting; and clear. rows() flattens each row to a pipe-joined string so that whole
 * tables compare as lists.
 */
package df.util.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CsvMatrixTest {

    public static class BaseLine {
        public String group = "";
        public int leftX;
    }

    /**
     * Extends BaseLine, so the expected rows also prove that inherited fields such as group and
     * leftX are filled.
     */
    public static class Line extends BaseLine {
        public String texture = "";
        public int zIndex;
        public boolean shown;
        public float scale;
        public String content = "";
    }

    /**
     * Mixes a String, a boxed Integer and a primitive float to show how empty and unparsable cells
     * load.
     */
    public static class Score {
        public String name = "";
        public Integer level;
        public float speed;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static CsvMatrix<Line> loadAssets() {
        CsvMatrix<Line> matrix = new CsvMatrix<Line>(Line.class);
        matrix.loadFromAssetsFile("layout/menu_r2.csv"); // "_r2": the header is the 2nd line
        return matrix;
    }

    private static List<String> rows(CsvMatrix<Line> matrix) {
        List<String> rows = new ArrayList<String>();
        for (Line l : matrix.getCsvLineList()) {
            rows.add(l.group + "|" + l.leftX + "|" + l.texture + "|" + l.zIndex + "|" + l.shown + "|" + l.scale + "|" + l.content);
        }
        return rows;
    }

    @Test
    public void loadsTypedRowsFromAssetsAndLooksThemUp() {
        CsvMatrix<Line> matrix = loadAssets();

        assertEquals(2, matrix.getCsvLineList().size());
        Line start = matrix.getCsvLine("texture", "BTN_START");
        assertEquals("/menu/[button]/|10|btn_start|1|true|1.5|", rows(matrix).get(0));
        // The expected content holds a newline and indentation, so a multi-line cell loads as one
        // value.
        assertEquals("/menu/[text]/|20|txt_title|2|false|0.5|seq\n  alpha:0.3,0,1", rows(matrix).get(1));
        // The int lookup returns the very object that the String lookup found, not a copy.
        assertSame(start, matrix.getCsvLine("zIndex", 1));
        assertEquals(1, matrix.getCsvLineList("zIndex", 2).size());
        // Prefix matching is on the start of the value: '/menu/[t' matches only the text row, and
        // '/menu/' matches both rows.
        assertEquals("txt_title", matrix.getCsvLineWithPrefix("group", "/menu/[t").texture);
        assertEquals(2, matrix.getCsvLineListFromCacheWithPrefix("group", "/menu/").size());
    }

    @Test
    public void savedRowsLoadBackFromContextFileSdcardAndFolder() {
        CsvMatrix<Line> matrix = loadAssets();
        // The quotes and the comma in this cell must survive saving, so that all three reloads
        // still match.
        matrix.getCsvLineList().get(0).content = "say \"hi\", ok";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String folder = tmp.getRoot().getPath();
        matrix.saveToContextFile("menu.csv");
        matrix.saveToSdcardFile("/xiaochu/", "menu.csv");
        matrix.saveToFile(folder, "menu.csv");

        CsvMatrix<Line> fromContext = new CsvMatrix<Line>(Line.class);
        fromContext.loadFromContextFile("menu.csv");
        CsvMatrix<Line> fromSdcard = new CsvMatrix<Line>(Line.class);
        fromSdcard.loadFromSdcardFile("/xiaochu/", "menu.csv");
        CsvMatrix<Line> fromFolder = new CsvMatrix<Line>(Line.class);
        fromFolder.loadFromFile(folder, "menu.csv");

        assertEquals(rows(matrix), rows(fromContext));
        assertEquals(rows(matrix), rows(fromSdcard));
        assertEquals(rows(matrix), rows(fromFolder));
    }

    @Test
    public void wrapperAndEmptyCellsLoadSortingKeepsEqualAndNullRowsAndClearEmptiesTheCache() throws Exception {
        String folder = tmp.getRoot().getPath();
        Files.write(new File(folder, "score.csv").toPath(), "name,level,speed\na,2,\nb,1,0.5\nc,2,1\nd,,x\n".getBytes());
        CsvMatrix<Score> matrix = new CsvMatrix<Score>(Score.class);
        matrix.loadFromFile(folder, "score.csv");
        // A blank Score appended straight to the backing list adds one row whose level is null.
        matrix.getCsvLineList().add(new Score());
        // Fills the lookup cache before the sort and the clear.
        matrix.getCsvLineFromCache("name", "a");

        // Expected order: d, whose empty level loads as 0; b with 1; a and c with 2, kept in load
        // order; then the null level last. Empty and unparsable speeds load as 0.0.
        matrix.sortAscByField("level");
        StringBuilder order = new StringBuilder();
        for (Score score : matrix.getCsvLineList()) {
            order.append(score.name).append(score.level).append(score.speed).append(' ');
        }
        assertEquals("d00.0 b10.5 a20.0 c21.0 null0.0 ", order.toString());

        matrix.clear();
        matrix.loadFromFile(folder, "score.csv");
        // The cached lookup must hit the reloaded row, so clear has to empty the cache filled
        // above.
        assertSame(matrix.getCsvLine("name", "a"), matrix.getCsvLineFromCache("name", "a"));
    }
}

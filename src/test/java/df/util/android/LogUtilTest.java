/*
 * Captures System.out in a byte buffer and switches LogUtil to its System.out mode, then checks
 * which calls print under the level flags and the per-tag map. The flags and the map are static,
 * so restore puts back the stream and the default levels and empties the map after every test.
 * lines() splits the buffer on either line ending.
 */
package df.util.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import df.util.type.EnjoyitPrintUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// LogUtil's System.out mode runs on the plain JVM
public class LogUtilTest {

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void writeToSystemOut() {
        systemOut = System.out;
        System.setOut(new PrintStream(written, true));
        LogUtil.isUsingSystemOut = true;
    }

    @After
    public void restore() {
        System.setOut(systemOut);
        LogUtil.isUsingSystemOut = false;
        LogUtil.isLogVerbose = false;
        LogUtil.isLogDebug = false;
        LogUtil.isLogInfo = true;
        LogUtil.theTagToEnabledMap.clear();
    }

    private List<String> lines() {
        return Arrays.asList(written.toString().split("\\r?\\n"));
    }

    @Test
    public void levelsAndTagSwitchesDecideWhatIsWritten() {
        LogUtil.v("game", "verbose is off");
        LogUtil.i("game", "score", "= 3");
        LogUtil.isLogVerbose = true;
        LogUtil.theTagToEnabledMap.put("muted", Boolean.FALSE);
        LogUtil.v("game", "verbose is on");
        LogUtil.v("muted", "switched off");
        LogUtil.d("game", "debug is off");
        LogUtil.i("muted", "info ignores the switch");
        LogUtil.isLogInfo = false;
        LogUtil.i("game", "info is off");

        // Verbose prints only once it is enabled, and only for tags not mapped to false. Info
        // ignores the tag map but obeys isLogInfo. Each line is the tag, ' : ', the parts joined
        // by spaces, and a trailing space.
        assertEquals(Arrays.asList("game : score = 3 ", "game : verbose is on ", "muted : info ignores the switch "), lines());
    }

    @Test
    public void debugModeStampsAndRegistersTags() {
        LogUtil.isLogDebug = true;
        LogUtil.d("game", 42, new RuntimeException("not in the text"));

        // Debug mode puts an HH:mm:ss stamp in brackets after the tag, leaves the throwable out of
        // the line, and registers the tag as enabled.
        assertTrue(lines().get(0), lines().get(0).matches("game\\[\\d\\d:\\d\\d:\\d\\d\\] : 42 "));
        assertEquals(Boolean.TRUE, LogUtil.theTagToEnabledMap.get("game"));
    }

    @Test
    public void enjoyitPrintUtilWritesArrayContents() {
        EnjoyitPrintUtil.showIntArr001(new int[] { 4, 8 });

        assertTrue(lines().get(0), lines().get(0).contains("haitag showIntArr001 [iset = [iset = 4, 8"));
    }
}

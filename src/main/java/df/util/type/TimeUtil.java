/*
 * Formats the current wall-clock time as a 24-hour HH:mm:ss string.
 */
package df.util.type;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String toStringOfHHmmss() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
}

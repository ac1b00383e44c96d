/*
 * File helpers that log IO failures through LogUtil instead of throwing: quiet closing, creating a
 * folder before handing out a file in it, and reading a whole file into a String.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    public static final String TAG = Util.toTAG(FileUtil.class);

    public static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "close, ", "failure", e);
        }
    }

    public static File openFile(String folder, String fileName) {
        // The mkdirs result is ignored; if the folder cannot be made, the failure shows only when
        // the returned File is used.
        new File(folder).mkdirs();
        return new File(folder, fileName);
    }

    public static String readString(String folder, String fileName) {
        String result = null;
        FileInputStream fin = null;
        try {
            File file = new File(folder, fileName);
            fin = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, and readFully must fill exactly
            // that many bytes.
            byte[] buff = new byte[(int) file.length()];
            new DataInputStream(fin).readFully(buff);
            result = new String(buff);
        } catch (IOException e) {
            LogUtil.e(TAG, "readString, ", "failure", e);
        } finally {
            close(fin);
        }
        // Null when the file is missing or reading fails.
        return result;
    }
}

/*
 * Reads whole files from the app's private file directory, either with a given Context or with the
 * application's. Failures are logged and return null.
 */
package df.util.android;

import android.content.Context;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;
import df.util.type.FileUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

// 应用私有目录下的文件
public class ContextFileUtil {

    public static final String TAG = Util.toTAG(ContextFileUtil.class);

    public static File openFile(Context context, String fileName) throws FileNotFoundException {
        return context.getFileStreamPath(fileName);
    }

    public static byte[] readFile(String fileName) {
        // Uses the context held by DefaultApplication, so that context must already be set.
        return readFile(DefaultApplication.getContext(), fileName);
    }

    // 读取整个文件, 不存在或失败时返回null
    public static byte[] readFile(Context context, String fileName) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(context.openFileInput(fileName));
            // The array is sized from the file's current length, and readFully fills exactly that
            // many bytes.
            byte[] data = new byte[(int) context.getFileStreamPath(fileName).length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            // A missing file also ends here, so null means either absent or unreadable.
            LogUtil.v(TAG, "readFile, ", "failure, file = ", fileName);
            return null;
        } finally {
            FileUtil.close(in);
        }
    }
}

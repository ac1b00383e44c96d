/*
 * Reads a raw resource completely and decodes it as UTF-8, returning null if reading fails.
 */
package df.util.android;

import android.content.Context;

import df.util.Util;
import df.util.type.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawFileUtil {

    public static final String TAG = Util.toTAG(RawFileUtil.class);

    // 读取res/raw下的文本资源, 失败时返回null
    public static String getRawString(Context context, int rawResId) {
        // This is opened outside the try, so an unknown resource id throws
        // Resources.NotFoundException to the caller instead of returning null.
        InputStream in = context.getResources().openRawResource(rawResId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[4096];
            for (int n; (n = in.read(buff)) != -1; ) out.write(buff, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e(TAG, "getRawString, ", "failure, id = ", rawResId, e);
            return null;
        } finally {
            FileUtil.close(in);
        }
    }
}

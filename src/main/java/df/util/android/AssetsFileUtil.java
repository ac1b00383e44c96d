/*
 * Reads files packaged under assets: whole text files decoded as UTF-8, and existence checks that
 * try to open the path. Errors become a null or false result instead of an exception.
 */
package df.util.android;

import android.content.Context;
import android.content.res.AssetManager;

import df.util.Util;
import df.util.type.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsFileUtil {

    public static final String TAG = Util.toTAG(AssetsFileUtil.class);

    // 读取assets下的文本文件, 失败时返回null
    public static String getAssetsString(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            // Copies 4096 bytes at a time until read returns -1, so the whole file is buffered
            // before it is decoded.
            for (int n; (n = in.read(buff)) != -1; ) out.write(buff, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e(TAG, "getAssetsString, ", "failure, path = ", assetPath, e);
            return null;
        } finally {
            FileUtil.close(in);
        }
    }

    public static boolean isAssetFileExisted(AssetManager assetManager, String assetPath) {
        try {
            // Any IOException, not only a missing file, makes this return false.
            assetManager.open(assetPath).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

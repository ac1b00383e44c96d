/*
 * Returns application meta-data values as strings, using the default when the key is absent or the
 * lookup fails. The boolean form uses the application context.
 */
package df.util.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;
import df.util.type.BooleanUtil;

// 读取AndroidManifest中application的meta-data
public class ManifestUtil {

    public static final String TAG = Util.toTAG(ManifestUtil.class);

    public static String getMetadata(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data, and that case is
            // treated like a missing key.
            Object value = (metaData == null) ? null : metaData.get(key);
            // String.valueOf turns non-string values into text, so an integer 5 becomes "5".
            return (value == null) ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "getMetadata, ", "failure, key = ", key, e);
            return defaultValue;
        }
    }

    public static boolean getMetadataAsBoolean(String key, boolean defaultValue) {
        // A missing key reaches BooleanUtil.toBoolean as null, together with defaultValue.
        return BooleanUtil.toBoolean(getMetadata(DefaultApplication.getContext(), key, null), defaultValue);
    }
}

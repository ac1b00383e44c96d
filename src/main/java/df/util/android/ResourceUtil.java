/*
 * Looks up resource ids by type and name in the app's own package. The id lookup also has a form
 * that uses the application context.
 */
package df.util.android;

import android.content.Context;

import df.util.engine.entity.DefaultApplication;

// 按名称在应用包中查找资源id, 库代码无需引用应用的R类
public class ResourceUtil {

    private static int getResourceIdFromName(Context context, String type, String name) {
        // getIdentifier returns 0 when nothing matches, so a result of 0 means no resource of that
        // type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdResourceIdFromName(String name) {
        return getIdResourceIdFromName(DefaultApplication.getContext(), name);
    }

    public static int getIdResourceIdFromName(Context context, String name) {
        return getResourceIdFromName(context, "id", name);
    }

    public static int getLayoutResourceIdFromName(Context context, String name) {
        return getResourceIdFromName(context, "layout", name);
    }

    public static int getDrawableResourceIdFromName(Context context, String name) {
        return getResourceIdFromName(context, "drawable", name);
    }
}

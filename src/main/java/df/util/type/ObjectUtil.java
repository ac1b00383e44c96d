/*
 * Reflection helpers that log failures and return null instead of throwing: looking up a public
 * field's type, building an object by constructor parameter types, and a generic toString listing
 * public fields.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ObjectUtil {

    public static final String TAG = Util.toTAG(ObjectUtil.class);

    // 公有字段(含继承)的声明类型, 没有该字段时返回null
    public static Class getPropertyType(Class<?> clazz, String fieldName) {
        try {
            return clazz.getField(fieldName).getType();
        } catch (NoSuchFieldException e) {
            LogUtil.e(TAG, "getPropertyType, ", "no field, ", clazz, ".", fieldName);
            return null;
        }
    }

    public static boolean isChildOfParent(Class<?> child, Class<?> parent) {
        // Argument order is reversed from isAssignableFrom: true when child is parent itself or a
        // subclass or implementer of it.
        return parent.isAssignableFrom(child);
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] args) {
        return newInstance(clazz, paramTypes, args, true);
    }

    // 按参数类型找构造函数创建对象, 失败时返回null
    public static Object newInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] args, boolean logIfFailed) {
        try {
            // getConstructor finds only public constructors; catching Exception also covers an
            // exception thrown by the constructor itself, which arrives wrapped in
            // InvocationTargetException.
            return clazz.getConstructor(paramTypes).newInstance(args);
        } catch (Exception e) {
            if (logIfFailed) {
                LogUtil.e(TAG, "newInstance, ", "failure, class = ", clazz, e);
            }
            return null;
        }
    }

    public static String toString(Object obj) {
        // Object arrays, nested ones included, print element by element via deepToString;
        // primitive arrays fall through to the field listing, so an int array prints as int[]{}.
        if (obj == null || obj instanceof Object[]) {
            return obj == null ? "null" : Arrays.deepToString((Object[]) obj);
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append("{");
        for (Field f : obj.getClass().getFields()) {
            try {
                // Only public fields, inherited ones included, are listed, each followed by a
                // comma: a point with x 1 and y 2 prints as Point{x=1,y=2,}.
                sb.append(f.getName()).append("=").append(f.get(obj)).append(",");
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "toString, ", "failure", e);
            }
        }
        return sb.append("}").toString();
    }
}

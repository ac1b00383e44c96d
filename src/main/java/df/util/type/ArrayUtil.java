/*
 * Null-tolerant helpers for arrays and collections: emptiness checks, a minimum-length test, and
 * index reads that give null or a caller-given default instead of throwing when the container is
 * null or the index is out of range.
 */
package df.util.type;

import java.util.Collection;
import java.util.List;

public class ArrayUtil {

    /**
     * False for a null array; otherwise minCount of 0 or below holds for any array.
     */
    public static boolean countLargeEqual(int[] array, int minCount) {
        return array != null && array.length >= minCount;
    }

    public static boolean empty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean empty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static <T> T toElementSafe(List<T> list, int index) {
        return (list == null || index < 0 || index >= list.size()) ? null : list.get(index);
    }

    public static <T> T toElementSafe(T[] array, int index, T defaultValue) {
        return (array == null || index < 0 || index >= array.length) ? defaultValue : array[index];
    }

    public static int toElementSafe(int[] array, int index, int defaultValue) {
        return (array == null || index < 0 || index >= array.length) ? defaultValue : array[index];
    }
}

/*
 * Gets the string list for a key from a map keyed by Integer or String, creating and storing an
 * empty ArrayList the first time a key is seen.
 */
package df.util.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionUtil {


    public static List<String> toListFromMapSafe(Map<Integer, List<String>> pMap, int pKey) {
        List<String> list = pMap.get(pKey);

        // This changes the map: a key that is missing or maps to null gets a new list, and later
        // calls return that same instance.
        if (list == null) {
            list = new ArrayList<String>();
            pMap.put(pKey, list);
        }

        return list;
    }


    public static List<String> toListFromMapSafe(Map<String, List<String>> pMap, String pKey) {
        List<String> list = pMap.get(pKey);

        if (list == null) {
            list = new ArrayList<String>();
            pMap.put(pKey, list);
        }

        return list;
    }


    public static void addListIntoMap(Map<String, List<String>> map, String key, String value) {
        List<String> list = toListFromMapSafe(map, key);

        // Duplicate values are kept.
        list.add(value);
    }


}

/*
 * Plain JUnit tests, with no Android runtime, for BooleanUtil parsing, CollectionUtil's
 * map-of-lists helpers and the descending Integer and Long comparators.
 */
package df.util.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeUtilTest {

    @Test
    public void booleanUtilTakesOnlyTrueAsTrue() {
        // Spaces and letter case are ignored, but only the word true counts; 'yes' is false.
        assertTrue(BooleanUtil.toBoolean(" TRUE "));
        assertFalse(BooleanUtil.toBoolean("yes"));
        // A blank string gives the supplied default, and a null Boolean gives false.
        assertTrue(BooleanUtil.toBoolean(" ", true));
        assertFalse(BooleanUtil.toBoolean((Boolean) null));
    }

    @Test
    public void collectionUtilCreatesListsOnDemand() {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        CollectionUtil.addListIntoMap(map, "shop", "bomb");
        CollectionUtil.addListIntoMap(map, "shop", "delay");
        Map<Integer, List<String>> byId = new HashMap<Integer, List<String>>();

        assertEquals(Arrays.asList("bomb", "delay"), CollectionUtil.toListFromMapSafe(map, "shop"));
        // A missing key yields an empty list that is also stored under that key.
        assertTrue(CollectionUtil.toListFromMapSafe(byId, 3).isEmpty());
        assertTrue(byId.containsKey(3));
    }

    @Test
    public void descendingComparatorsPutLargestFirstAndNullsLast() {
        List<Integer> ints = new ArrayList<Integer>(Arrays.asList(2, null, 5, 1));
        List<Long> longs = new ArrayList<Long>(Arrays.asList(null, 7L, 9L));
        // Both comparators sort largest first and put null after every number.
        Collections.sort(ints, new CompareIntegerDec());
        Collections.sort(longs, new CompareLongDec());

        assertEquals(Arrays.asList(5, 2, 1, null), ints);
        assertEquals(Arrays.asList(9L, 7L, null), longs);
    }
}

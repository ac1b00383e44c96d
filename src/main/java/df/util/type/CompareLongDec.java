/*
 * Sorts Longs from largest to smallest, with nulls after every non-null value; two nulls compare
 * as equal.
 */
package df.util.type;

import java.util.Comparator;

public class CompareLongDec implements Comparator<Long> {

    @Override
    public int compare(Long long1, Long long2) {
        int res = 0;

        if (long1 != null && long2 != null) {
            res = -long1.compareTo(long2);
        }
         else if (long1 != null) {
             res = -1;
        }
         else if (long2 != null) {
             res = 1;
        }

        return res;
    }
}

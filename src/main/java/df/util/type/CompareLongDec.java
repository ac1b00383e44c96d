package df.util.type;

import java.util.Comparator;

public class CompareLongDec implements Comparator<Long> {

    @Override
    public int compare(Long integer, Long integer2) {
        int res = 0;

        if (integer != null && integer2 != null) {
            res = -integer.compareTo(integer2);
        }
         else if (integer != null) {
             res = -1;
        }
         else if (integer2 != null) {
             res = 1;
        }

        return res;
    }
}

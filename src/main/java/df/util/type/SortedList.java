/*
 * Read-only list presenting another list's elements in comparator order; add, set and remove keep
 * AbstractList's UnsupportedOperationException.
 */
package df.util.type;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 源列表的排序视图: 每次读取时按比较器排序源列表的当前内容
public class SortedList<T> extends AbstractList<T> {

    private final List<T> source;
    private final Comparator<? super T> comparator;

    public SortedList(List<T> source, Comparator<? super T> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public T get(int index) {
        // Each get copies and sorts the whole source, so reading all n elements costs n sorts.
        List<T> sorted = new ArrayList<T>(source);
        Collections.sort(sorted, comparator);
        return sorted.get(index);
    }

    @Override
    public int size() {
        return source.size();
    }
}

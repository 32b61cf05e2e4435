/*
 * A stateless singleton Comparator that casts both arguments to RowItem and orders them with
 * RowReader.compareRows; any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator2 implements Comparator {
    public static final ItemComparator2 INSTANCE = new ItemComparator2();

    public static Comparator getComparator() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return RowReader.compareRows((RowItem) o1, (RowItem) o2);
    }
}

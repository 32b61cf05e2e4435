/*
 * Shared Comparator that casts both arguments to ComparableEntry and returns the left entry's
 * compareTo result; any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public static final ItemComparator INSTANCE = new ItemComparator();

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object first, Object second) {
        ComparableEntry left = (ComparableEntry)first;
        ComparableEntry right = (ComparableEntry)second;
        return left.compareTo(right);
    }
}

package unnamed;

/**
 * An entry that ItemComparator orders.
 */
public interface ComparableEntry extends Comparable<ComparableEntry> {
}

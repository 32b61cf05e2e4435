package unnamed;

/**
 * A row that RowReader orders.
 */
public interface RowItem extends Comparable<RowItem> {
}

package unnamed;

/**
 * Converts rows read by RowQueries.
 */
public interface RowConverter {
}

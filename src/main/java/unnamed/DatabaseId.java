package unnamed;

/**
 * The database a DatabaseInfo names.
 */
public interface DatabaseId {
}

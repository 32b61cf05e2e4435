package unnamed;

/**
 * The stored measurement data.
 */
public interface AppRepository {
}

package unnamed;

/**
 * The cached measurement data.
 */
public interface AppCache {
}

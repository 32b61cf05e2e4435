package unnamed;

/**
 * A snapshot version.
 */
public interface Version {
}

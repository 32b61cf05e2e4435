package unnamed;

/**
 * Gives access to the shared parts of the measurement components.
 */
public interface ComponentProvider {
}

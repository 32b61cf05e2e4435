package unnamed;

/**
 * The dependencies a component is created from.
 */
public interface DependencyContainer {
}

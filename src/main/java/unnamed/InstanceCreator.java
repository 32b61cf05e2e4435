package unnamed;

/**
 * Creates a component's instance from the dependencies in its container.
 */
public interface InstanceCreator {
    /**
     * Returns Object, so the caller casts it to the component's type.
     */
    Object create(DependencyContainer container);
}

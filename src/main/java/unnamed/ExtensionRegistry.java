package unnamed;

/**
 * The registry passed to a Transformer.
 */
public interface ExtensionRegistry {
}

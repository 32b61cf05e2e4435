package unnamed;

/**
 * The bytes a ByteSink writes.
 */
public interface WriteBuffer {
}

package unnamed;

/**
 * How long a ByteSink may take to write.
 */
public interface WriteTimeout {
}

package unnamed;

/**
 * The token of a write stream.
 */
public interface StreamToken {
}

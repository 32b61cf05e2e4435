package unnamed;

/**
 * What an Owner3 handles.
 */
public interface Payload {
}

package unnamed;

/**
 * Receives an id that measurement looked up.
 */
public interface IdCallback {
}

package unnamed;

/**
 * The connection that a remote call is reported on.
 */
public interface ConnectionInfo {
}

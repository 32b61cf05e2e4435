package unnamed;

/**
 * An entry of a ViewStore or a TaskScheduler.
 */
public interface Entry {
}

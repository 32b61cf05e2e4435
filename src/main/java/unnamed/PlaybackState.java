package unnamed;

/**
 * The state of a PlaybackClock.
 */
public interface PlaybackState {
}

package unnamed;

/**
 * An event of a PlaybackClock.
 */
public interface CursorEvent {
}

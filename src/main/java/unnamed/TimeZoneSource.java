package unnamed;

/**
 * A source of the city dialog's presenter; nothing asks it for anything yet.
 */
public class TimeZoneSource {
}

/*
 * Converts milliseconds to truncated whole seconds (1999 gives 1), keeping -1 as -1.
 */
package unnamed;

public final class TimeConverter {
    public static int toSeconds(int milliseconds) {
        return milliseconds == -1 ? -1 : milliseconds / 1000;
    }
}

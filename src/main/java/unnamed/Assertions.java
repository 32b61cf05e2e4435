package unnamed;

/**
 * Internal checks; a failed one throws IllegalStateException with the formatted message.
 */
public final class Assertions {
    public static void check(boolean condition, String format, Object... args) {
        if (!condition) {
            // The message is formatted only when the check fails, so passing checks do no
            // formatting.
            throw new IllegalStateException(String.format(format, args));
        }
    }
}

package unnamed;

/**
 * A value that may be written to the log as it is.
 */
public final class LogValue {
    public final String value;

    public LogValue(String value) {
        this.value = value;
    }

    /**
     * Wraps the string as it is, with no change.
     */
    public static LogValue of(String value) {
        return new LogValue(value);
    }

    @Override
    public String toString() {
        // Logging this writes the raw value.
        return value;
    }
}

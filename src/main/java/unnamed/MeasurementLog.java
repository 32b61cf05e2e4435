package unnamed;

/**
 * The measurement log, by level.
 */
public interface MeasurementLog {
    /**
     * Each method returns the writer for that one level.
     */
    Level info();

    Level warn();

    Level error();

    /**
     * Writes messages at one level.
     */
    interface Level {
        void log(String message);

        void log(String message, Object arg);

        void log(String message, Object arg1, Object arg2, Object arg3);
    }
}

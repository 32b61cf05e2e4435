package unnamed;

/**
 * Shortens a stack trace.
 */
public interface StackTraceFilter {
    /**
     * StackTraceTrimmer returns the given array itself when it is short enough.
     */
    StackTraceElement[] filter(StackTraceElement[] stack);
}

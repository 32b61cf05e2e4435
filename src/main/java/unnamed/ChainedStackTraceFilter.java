package unnamed;

/**
 * Applies the chained filters in order until one of them yields a stack trace within the frame
 * limit; the trimmer is used if none does.
 */
public class ChainedStackTraceFilter implements StackTraceFilter {
    public final StackTraceFilter[] filters;
    public final int maxFrames;
    public final StackTraceTrimmer trimmer;

    /**
     * @param maxFrames The maximum number of frames to allow within the StackTrace. The filters might
     *     try to match this count but the trimmer ultimately enforces it.
     */
    public ChainedStackTraceFilter(final int maxFrames, final StackTraceFilter... filters) {
        this.maxFrames = maxFrames;
        this.filters = filters;
        this.trimmer = new StackTraceTrimmer(maxFrames);
    }

    @Override
    public StackTraceElement[] filter(final StackTraceElement[] stack) {
        // Stacks already within the limit are returned unchanged, without running any filter.
        if (stack.length <= maxFrames) {
            // Short stack traces dont need filtered.
            return stack;
        }
        StackTraceElement[] current = stack;
        for (final StackTraceFilter filter : filters) {
            if (current.length <= maxFrames) {
                break;
            }
            // Each filter is applied to the original stack, not to the previous filter's output,
            // so filters do not compose; only the last one run is kept.
            current = filter.filter(stack);
        }
        if (current.length > maxFrames) {
            // The trimmer guarantees the final length is at most maxFrames.
            current = trimmer.filter(current);
        }
        return current;
    }
}

package unnamed;

/**
 * Cuts a stack trace down to at most maxFrames frames.
 */
public final class StackTraceTrimmer implements StackTraceFilter {
    public final int maxFrames;

    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stack) {
        // A short enough trace is returned as it is, not copied.
        if (stack.length <= maxFrames) {
            return stack;
        }
        // Keeps the top half and the bottom half and drops the middle.
        int head = maxFrames / 2;
        // With an odd limit the tail gets the extra frame: a limit of 5 keeps 2 top and 3 bottom
        // frames.
        int tail = maxFrames - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(stack, 0, trimmed, 0, head);
        System.arraycopy(stack, stack.length - tail, trimmed, head, tail);
        return trimmed;
    }
}

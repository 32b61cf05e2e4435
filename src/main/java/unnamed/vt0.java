package unnamed;

/**
 * R8 name of a measurement-library class, with only what BackgroundRunnable reads.
 * It is the pending app-to-background task: its event time, elapsed time and session tracker.
 */
public final class vt0 {
    // When the app went to the background.
    public final long b;
    // The elapsed-realtime clock at that moment.
    public final long c;
    public final wt0 d;

    /**
     * All three are fixed at construction; nothing here checks d for null.
     */
    public vt0(long b, long c, wt0 d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}

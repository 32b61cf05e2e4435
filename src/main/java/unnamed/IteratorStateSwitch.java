package unnamed;

/**
 * Maps an iterator state (less 1) to its case in AbstractIterator.hasNext: 1 done, 2 ready,
 * 0 anything else.
 */
public final class IteratorStateSwitch {
    /**
     * The four slots cover the four states: READY (index 0) maps to 2 and DONE (index 2) maps to
     * 1. The NOT_READY and FAILED slots stay 0.
     */
    public static final int[] MAP = new int[4];

    static {
        MAP[IteratorStates.DONE - 1] = 1;
        MAP[IteratorStates.READY - 1] = 2;
    }
}

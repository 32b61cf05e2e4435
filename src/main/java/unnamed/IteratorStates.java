package unnamed;

/**
 * The states of an AbstractIterator, numbered from 1.
 */
public final class IteratorStates {
    /**
     * Numbered from 1 because IteratorStateSwitch indexes by the state minus 1.
     */
    public static final int READY = 1;
    public static final int NOT_READY = 2;
    public static final int DONE = 3;
    public static final int FAILED = 4;
}

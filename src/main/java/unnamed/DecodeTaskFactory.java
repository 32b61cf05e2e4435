package unnamed;

/**
 * Binds an index so a finished task can be decoded for that position.
 */
public final class DecodeTaskFactory implements TaskContinuation {
    public final IndexedLoader owner;
    public final int index;

    public DecodeTaskFactory(IndexedLoader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public static TaskContinuation create(IndexedLoader owner, int index) {
        return new DecodeTaskFactory(owner, index);
    }

    @Override
    public Object apply(TaskResult task) {
        return IndexedLoader.decode(this.owner, this.index, task);
    }
}

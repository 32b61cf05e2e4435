package unnamed;

/**
 * Source that reports its result to registered listeners.
 */
public interface TaskSource<TResult> {

    void addListener(TaskResult<TResult> listener);
}

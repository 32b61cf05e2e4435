package unnamed;

/**
 * Told that a task succeeded.
 */
public interface TaskCallback {
    /**
     * Called when the task succeeded; this type has no failure call.
     */
    void onComplete();
}

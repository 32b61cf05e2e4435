package unnamed;

/**
 * The executor a continuation runs on.
 */
public interface TaskExecutor {
}

package unnamed;

/**
 * The presenter type ProgressView is handed.
 */
public interface TaskView {
}

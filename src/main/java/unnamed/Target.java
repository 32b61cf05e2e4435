package unnamed;

/**
 * Computes a result and keeps it.
 */
public abstract class Target {
    public Object result;

    public abstract Object computeResult();

    /**
     * Static form of computeResult; it does not set result.
     */
    public static Object computeResult(Target target) {
        return target.computeResult();
    }
}

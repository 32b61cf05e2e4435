/*
 * Runnable that computes a Target's result with Target.computeResult and stores it back in that
 * same Target's result field.
 */
package unnamed;

public final class AssignRunnable implements Runnable {
    public final Target target;

    public AssignRunnable(Target target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Target target = this.target;
        target.result = Target.computeResult(target);
    }
}

/*
 * Runnable that captures an Owner3 and an int count, then passes both to the static
 * Owner3.dispatch when run; create returns it as a plain Runnable.
 */
package unnamed;

public final class CallbackRunnable2 implements Runnable {
    public final Owner3 owner3;
    public final int taskCount;

    public CallbackRunnable2(Owner3 owner3, int count) {
        this.owner3 = owner3;
        this.taskCount = count;
    }

    public static Runnable create(Owner3 owner3, int result) {
        return new CallbackRunnable2(owner3, result);
    }

    @Override
    public void run() {
        Owner3.dispatch(this.owner3, this.taskCount);
    }
}

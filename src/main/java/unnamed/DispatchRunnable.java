/*
 * Runnable that defers handing a pending result to its dispatcher by calling
 * PendingResultDispatcher.dispatch when it is run.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final PendingResult result;
    public final PendingResultDispatcher owner;

    public DispatchRunnable(PendingResultDispatcher dispatcher, PendingResult pendingResult) {
        this.owner = dispatcher;
        this.result = pendingResult;
    }

    @Override
    public final void run() {
        PendingResultDispatcher.dispatch(this.owner, this.result);
    }
}

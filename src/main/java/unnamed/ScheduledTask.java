/*
 * Runnable that hands its scheduler, callback and entry to TaskScheduler.deliver when run. create
 * returns it typed as Runnable, so callers can pass it straight to anything that takes a Runnable.
 */
package unnamed;

public final class ScheduledTask implements Runnable {
    public final TaskScheduler.Callback callback;
    public final TaskScheduler owner;
    public final Entry entry;

    /**
     * The parameter order differs from the field order, but each argument is stored in its
     * matching field.
     */
    public static Runnable create(TaskScheduler scheduler, TaskScheduler.Callback callback, Entry entry) {
        return new ScheduledTask(scheduler, callback, entry);
    }

    public ScheduledTask(TaskScheduler scheduler, TaskScheduler.Callback callback, Entry entry) {
        this.owner = scheduler;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public void run() {
        TaskScheduler.deliver(this.owner, this.callback, this.entry);
    }
}

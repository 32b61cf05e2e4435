package unnamed;

/**
 * Runs the task on any emitted value; the value and the scheduler are ignored.
 */
public final class CompletionForwarder implements Consumer {

  public final Task delegate;

  public CompletionForwarder(Scheduler scheduler, Task delegate) {
    this.delegate = delegate;
  }

  @Override public final void accept(Object o) {
    delegate.run();
  }
}

/*
 * Adapts a Runnable to a Consumer: each accepted value is ignored and the delegate is simply run.
 */
package unnamed;

import java.util.function.Consumer;

public final class CompletionForwarder implements Consumer {

  public final Runnable delegate;

  public CompletionForwarder(Scheduler scheduler, Runnable delegate) {
    this.delegate = delegate;
  }

  @Override public final void accept(Object o) {
    delegate.run();
  }
}

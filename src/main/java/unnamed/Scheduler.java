/*
 * Queues each option task as a CompletionForwarder on an emitter; signal() emits null through that
 * emitter.
 */
package unnamed;

public final class Scheduler extends ConfigBuilder {
  private final Emitter<Void> emitter = new Emitter<>();

  @Override
  public final ConfigBuilder withOption(Runnable task) {
    emitter.add(new CompletionForwarder(this, task));
    return this;
  }

  final void signal() {
    emitter.emit(null);
  }
}

/*
 * Pairs an Owner3 with a Payload as a Runnable; each time run executes, it hands both to the
 * static Owner3.handle.
 */
package unnamed;

public final class BoundTask implements Runnable {
  public final Owner3 target;
  public final Payload argument;

  public BoundTask(Owner3 target, Payload argument) {
    this.target = target;
    this.argument = argument;
  }

  public static Runnable create(Owner3 target, Payload argument) {
    return new BoundTask(target, argument);
  }

  @Override
  public void run() {
    Owner3.handle(target, argument);
  }

}

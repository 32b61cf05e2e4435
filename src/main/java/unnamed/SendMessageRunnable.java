/*
 * Deferred request dispatch: run fetches the owner's handler, calls prepare on it, then passes the
 * stored request and tag to handleRequest.
 */
package unnamed;

public final class SendMessageRunnable implements Runnable {
  public final ServiceHost owner;
  public final Request message;
  public final String tag;

  public SendMessageRunnable(ServiceHost owner, Request msg, String tag) {
    this.owner = owner;
    this.message = msg;
    this.tag = tag;
  }

  @Override public final void run() {
    ServiceHost.getHandler(owner).prepare();
    ServiceHost.getHandler(owner).handleRequest(message, tag);
  }
}

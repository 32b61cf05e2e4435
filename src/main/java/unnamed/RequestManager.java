/*
 * Contract for running a request with a config and a callback, and for setting a listener.
 */
package unnamed;

public interface RequestManager {
    qp1<jx1, gx1> execute(gt1 request,
                                   sx1 config,
                                   sp1<jx1> callback);
    void setListener(yt1 listener);
}

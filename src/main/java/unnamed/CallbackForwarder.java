/*
 * Implements HttpResponseHandler by forwarding every onComplete call, with its five arguments in
 * the same order, to handleResponse on the Context2 given at construction.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class CallbackForwarder implements HttpResponseHandler {
    public final Context2 delegate;

    public CallbackForwarder(Context2 context) {
        this.delegate = context;
    }

    @Override
    public final void onComplete(String component, int index,
                        Throwable throwable,
                        byte[] command,
                        Map<String, List<String>> type) {
        delegate.handleResponse(component, index, throwable, command, type);
    }
}

/*
 * Adapts HTTP completion to Context2.handleResponse, passing on status code, throwable and body
 * plus the tag fixed at construction; url and headers are dropped.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ResponseCallback implements HttpResponseHandler {
    public final Context2 listener;
    public final String tag;

    public ResponseCallback(Context2 listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void onComplete(String url, int httpResponseCode, Throwable throwable, byte[] response, Map<String, List<String>> headers) {
        this.listener.handleResponse(httpResponseCode, throwable, response, this.tag);
    }
}

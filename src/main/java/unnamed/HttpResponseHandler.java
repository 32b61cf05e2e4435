/*
 * Callback that receives a finished HTTP request's status, error, body and headers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface HttpResponseHandler {

    void onComplete(String timingName, int statusCode, Throwable error,
                    byte[] responseBody, Map<String, List<String>> headers);
}

/*
 * Request with no result value that succeeds only when the response bundle carries a true ack
 * flag.
 */
package unnamed;

import android.os.Bundle;

public final class OneWayRequest extends PendingRequest<Void> {
    public OneWayRequest(int what, int id, Bundle data) {
        super(what, 2, data);
    }

    @Override
    public final void handleResponse(Bundle data) {
        // A missing ack key counts as false, so such a response fails with error code 4.
        if (data.getBoolean("ack", false)) {
            finish(null);
        } else {
            fail(new RequestException(4, "Invalid response to one way request"));
        }
    }

    @Override
    public final boolean isOneWay() {
        return true;
    }
}

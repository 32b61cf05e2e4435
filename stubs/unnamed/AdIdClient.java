// Stand-in for the advertising id client of Google Play services (ads-identifier, not served):
// with no Play services to ask, no advertising id is available.
package unnamed;

import android.content.Context;

public final class AdIdClient {
    public static volatile boolean fetching;

    public static void setFetching(boolean value) {
        fetching = value;
    }

    // Null: no advertising id can be had here.
    public static Info getInfo(Context context) {
        // Google's client throws without Play services rather than giving null.
        return null;
    }

    public interface Info {
        String getId();

        boolean isLimitAdTrackingEnabled();
    }
}

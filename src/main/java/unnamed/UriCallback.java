package unnamed;

import android.net.Uri;

/**
 * Callback that receives a {@link Uri}.
 */
public interface UriCallback {
    /**
     * Called when a URI is obtained
     *
     * @param uri the URI
     */
    void onUriReceived(Uri uri);
}

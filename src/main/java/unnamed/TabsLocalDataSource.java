package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the content tabs as last loaded from the server, for the tab pages and the content page.
 */
public class TabsLocalDataSource {

    /**
     * Set back to null between tests so the next getInstance starts with no tabs.
     */
    public static TabsLocalDataSource instance;

    public final Map<String, List<Map<String, String>>> tabs = new LinkedHashMap<>();

    /**
     * Synchronized so two first callers share one instance.
     */
    public static synchronized TabsLocalDataSource getInstance() {
        if (instance == null) {
            instance = new TabsLocalDataSource();
        }
        return instance;
    }

    /**
     * Replaces rather than merges: tabs missing from loaded are dropped, and loaded's order is
     * kept.
     */
    public void saveTabs(Map<String, List<Map<String, String>>> loaded) {
        tabs.clear();
        tabs.putAll(loaded);
    }

    /**
     * The tabs kept; while none are (a page restored after the app was restarted), the server's,
     * which are kept then.
     */
    public void loadTabs(TabsRemoteDataSource remoteDataSource, final TabsRemoteDataSource.TabsCallback callback) {
        // Hands out the kept map itself, so later saves show through it.
        if (!tabs.isEmpty()) {
            callback.onSuccess(tabs);
            return;
        }
        remoteDataSource.loadTabs(new TabsRemoteDataSource.TabsCallback() {
            @Override
            public void onSuccess(Map<String, List<Map<String, String>>> loaded) {
                // Saved before the caller hears, so the caller can read this source at once.
                saveTabs(loaded);
                callback.onSuccess(loaded);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}

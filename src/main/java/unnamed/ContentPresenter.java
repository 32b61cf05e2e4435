/*
 * Loads every tab through the local source, which is handed the remote one, and shows on the view
 * the title and body of item number position in tab tabName.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * Shows one item of a tab as a content page: its title and HTML body.
 */
public class ContentPresenter implements HtmlPresenter {

    public final TabsRemoteDataSource remoteDataSource;
    public final TabsLocalDataSource localDataSource;
    public final HtmlView view;
    public final String tabName;
    public final int position;

    public ContentPresenter(TabsRemoteDataSource remoteDataSource, TabsLocalDataSource localDataSource, HtmlView view,
            String tabName, int position) {
        this.remoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        this.localDataSource = Preconditions.checkNotNull(localDataSource);
        this.view = Preconditions.checkNotNull(view);
        this.tabName = tabName;
        this.position = position;
        // Registering with the view happens last, once every field is set.
        view.attachPresenter(this);
    }

    // A page whose tab or item is gone stays empty.
    @Override
    public void start() {
        localDataSource.loadTabs(remoteDataSource, new TabsRemoteDataSource.TabsCallback() {
            @Override
            public void onSuccess(Map<String, List<Map<String, String>>> tabs) {
                List<Map<String, String>> items = tabs.get(tabName);
                // Example: a tab with three items shows positions 0 to 2; position 3 shows
                // nothing.
                if (items != null && position < items.size()) {
                    // An item without a "title" or "body" key passes null for it.
                    view.setContent(items.get(position).get("title"), items.get(position).get("body"));
                }
            }

            // A failed load is ignored, and the page keeps what it had.
            @Override
            public void onError() {
            }
        });
    }
}

/*
 * Shows one tab's item titles. start asks the local tab store, which answers from its kept tabs or
 * fetches them from the remote source. It then picks the list stored under tabName and collects
 * each item's "title". A missing tab name and a load failure both end in the view's error state.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the titles of one tab's items.
 */
public class TabPresenter {

    public final TabsRemoteDataSource remoteDataSource;
    public final TabsLocalDataSource localDataSource;
    public final TabView view;
    public final String tabName;

    public TabPresenter(TabsRemoteDataSource remoteDataSource, TabsLocalDataSource localDataSource, TabView view,
            String tabName) {
        this.remoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        this.localDataSource = Preconditions.checkNotNull(localDataSource);
        this.view = Preconditions.checkNotNull(view);
        this.tabName = tabName;
        view.setPresenter(this);
    }

    public void start() {
        localDataSource.loadTabs(remoteDataSource, new TabsRemoteDataSource.TabsCallback() {
            @Override
            public void onSuccess(Map<String, List<Map<String, String>>> tabs) {
                // A tab name that is not among the loaded tabs shows the error instead of an empty
                // list.
                if (!tabs.containsKey(tabName)) {
                    view.showError();
                    return;
                }
                List<String> titles = new ArrayList<>();
                for (Map<String, String> item : tabs.get(tabName)) {
                    // An item without a title adds null to the list.
                    titles.add(item.get("title"));
                }
                view.showTabs(titles);
            }

            @Override
            public void onError() {
                view.showError();
            }
        });
    }
}

/*
 * Loads the content tabs from the server on start and shows the loading indicator meanwhile. It
 * stores the tabs in the local source and shows one page per tab name, in the order the server
 * gave. On failure it hides the indicator and shows the error.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the content tabs from the server and keeps them locally for the tab pages.
 */
public class TabsPresenter {

    public final TabsRemoteDataSource remoteDataSource;
    public final TabsLocalDataSource localDataSource;
    public final TabsView view;

    public TabsPresenter(TabsRemoteDataSource remoteDataSource, TabsLocalDataSource localDataSource, TabsView view) {
        this.remoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        this.localDataSource = Preconditions.checkNotNull(localDataSource);
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    public void start() {
        view.showLoading(true);
        remoteDataSource.loadTabs(new TabsRemoteDataSource.TabsCallback() {
            @Override
            public void onSuccess(Map<String, List<Map<String, String>>> tabs) {
                // The tabs are saved before they are shown, so the tab pages created for these
                // names find them locally instead of fetching them again.
                localDataSource.saveTabs(tabs);
                view.showLoading(false);
                view.showTabs(new ArrayList<>(tabs.keySet()));
            }

            @Override
            public void onError() {
                view.showLoading(false);
                view.showError();
            }
        });
    }
}

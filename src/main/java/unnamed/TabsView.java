package unnamed;

import java.util.List;

/**
 * View contract of the content tabs: one page per tab name.
 */
public interface TabsView extends BaseView<TabsPresenter> {

    /**
     * Tab names, one page each, in the order they are shown.
     */
    void showTabs(List<String> itemsNames);

    void showLoading(boolean show);

    void showError();
}

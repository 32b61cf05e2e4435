package unnamed;

import java.util.List;

/**
 * View contract of one content tab: the titles of its items.
 */
public interface TabView extends BaseView<TabPresenter> {

    /**
     * Titles come in the tab's item order and may contain null.
     */
    void showTabs(List<String> titles);

    void showError();
}

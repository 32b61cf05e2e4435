package unnamed;

import com.google.common.base.Preconditions;

/**
 * The presenter of the overview's first step; it binds itself to the step's view.
 */
public class OverviewPresenter {
    public final KeyValueStore preferences;
    public final BaseView<OverviewPresenter> view;

    public OverviewPresenter(KeyValueStore preferences, BaseView<OverviewPresenter> view) {
        this.preferences = Preconditions.checkNotNull(preferences);
        this.view = Preconditions.checkNotNull(view);
        // Binds only after both fields are set, so the view holds this presenter before the
        // constructor returns.
        this.view.setPresenter(this);
    }
}

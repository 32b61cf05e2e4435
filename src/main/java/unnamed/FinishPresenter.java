package unnamed;

import com.google.common.base.Preconditions;

/**
 * The presenter of the overview's last step; it binds itself to the step's view.
 */
public class FinishPresenter {
    public final KeyValueStore preferences;
    public final BaseView<FinishPresenter> view;

    public FinishPresenter(KeyValueStore preferences, BaseView<FinishPresenter> view) {
        this.preferences = Preconditions.checkNotNull(preferences);
        this.view = Preconditions.checkNotNull(view);
        // This call is kept last so the view gets a presenter whose fields are already set.
        this.view.setPresenter(this);
    }
}

package unnamed;

import com.google.common.base.Preconditions;

/**
 * The presenter of the overview's start step; it binds itself to the step's view.
 */
public class StartPresenter {
    public final BaseView<StartPresenter> view;

    public StartPresenter(BaseView<StartPresenter> view) {
        this.view = Preconditions.checkNotNull(view);
        // Called after the field is set, so the view gets a fully built presenter.
        this.view.setPresenter(this);
    }
}

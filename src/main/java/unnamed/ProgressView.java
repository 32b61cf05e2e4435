package unnamed;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ProgressView extends BaseView<TaskView> {

    void setProgress(int progress);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showContent();

    void showTitle(String title);

    void setEnabled(boolean enabled);
}

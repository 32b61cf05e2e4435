package unnamed;

/**
 * View contract paired with LanguagePresenterContract through BaseView.
 */
public interface LanguageView extends BaseView<LanguagePresenterContract> {
    void showProgress();

    void showMessage(String detail);

    void setSubmitEnabled(boolean enabled);

    void close();

    void showInfo(String detail);
}

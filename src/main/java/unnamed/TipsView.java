package unnamed;

public interface TipsView extends BaseView<TipsContract> {
    void setLoadingIndicator(boolean active);

    void showAccountDeleted();

    void showError(String code);
}

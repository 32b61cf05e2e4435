package unnamed;

/**
 * The password recovery screen, driven by LoginPresenter.
 */
public interface LoginView {
    void setPresenter(LoginPresenter presenter);

    void setLoading(boolean active);

    // The reset mail was sent.
    void onResetMailSent();

    /**
     * Takes an error code, not text ready to show.
     */
    void showError(String code);
}

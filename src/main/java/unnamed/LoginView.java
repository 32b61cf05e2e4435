package unnamed;

/**
 * The password recovery screen, driven by LoginPresenter.
 */
public interface LoginView {
    void setPresenter(LoginPresenter presenter);

    void setLoading(boolean active);

    // The reset mail was sent.
    void onLoginSuccess();

    void showError(String code);
}

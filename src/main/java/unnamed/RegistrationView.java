package unnamed;

/**
 * The registration form, driven by RegistrationPresenter.
 */
public interface RegistrationView {
    void setPresenter(RegistrationPresenter presenter);

    /**
     * True from the start of a sign-up until it succeeds or fails.
     */
    void setLoading(boolean active);

    void showError(String code);

    // The account and the user's row are made.
    void onComplete();
}

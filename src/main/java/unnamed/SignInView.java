package unnamed;

/**
 * The sign-in form, driven by SignInPresenter.
 */
public interface SignInView {
    void setPresenter(SignInPresenter presenter);

    /**
     * SignInPresenter.setLoading calls this and notifyLoadingChanged with the same flag.
     */
    void showProgress(boolean inProgress);

    void notifyLoadingChanged(boolean isLoading);

    // Hands the signed-in user's id on to the host.
    void onSignedIn(String userId);

    // Opens the password recovery screen.
    void openRecovery();

    // Opens the registration screen.
    void openRegistration();

    /**
     * Gets the code from SignInCallback.onFailure.
     */
    void showMessageFor(String code);
}

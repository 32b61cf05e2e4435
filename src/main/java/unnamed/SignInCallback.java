package unnamed;

/**
 * Result of AuthManager.signIn: the signed-in user's id, or an error code.
 */
public interface SignInCallback {
    void onSuccess(String userId);

    /**
     * SignInPresenter passes the code on to SignInView.showMessageFor.
     */
    void onFailure(String code);
}

package unnamed;

/**
 * Result of AuthManager.signUp: the new user's id, or an error code.
 */
public interface SignUpCallback {
    void onSuccess(String userId);

    /**
     * Gets an error code, as SignInCallback.onFailure does.
     */
    void onFailure(String code);
}

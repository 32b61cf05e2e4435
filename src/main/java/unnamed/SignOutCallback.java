package unnamed;

/**
 * Result of AuthManager.signOut.
 */
public interface SignOutCallback {
    void onSuccess();

    /**
     * Gets an error code, as the sign-in and sign-up failures do.
     */
    void onFailure(String code);
}

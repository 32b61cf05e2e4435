package unnamed;

/**
 * Result of AuthManager.changeEmail.
 */
public interface EmailChangeCallback {
    void onSuccess();

    /**
     * The failure comes as a code string, not as an exception.
     */
    void onFailure(String code);
}

/*
 * Told either of success, or of failure with an error code.
 */
package unnamed;

/**
 * Result of AuthManager.changePassword.
 */
public interface PasswordChangeCallback {
    void onSuccess();

    void onFailure(String code);
}

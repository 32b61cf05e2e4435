package unnamed;

/**
 * Result of AuthManager.sendPasswordReset: the reset mail was sent, or an error code.
 */
public interface RecoveryCallback {
    void onSuccess();

    void onFailure(String code);
}

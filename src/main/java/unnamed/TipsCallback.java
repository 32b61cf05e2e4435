package unnamed;

/**
 * Result of AuthManager.sendVerificationEmail: the verification mail was sent, or an error code.
 */
public interface TipsCallback {
    void onSuccess();

    /**
     * code names the failure; TipsView.showError takes the same string.
     */
    void onFailure(String code);
}

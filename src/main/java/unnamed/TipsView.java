/*
 * Declares the screen behind the resend-verification presenter: loading, sent, or error code.
 */
package unnamed;

public interface TipsView extends BaseView<TipsContract> {
    void setLoadingIndicator(boolean active);

    void showVerificationSent();

    void showError(String code);
}

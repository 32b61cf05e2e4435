package unnamed;

/**
 * The presenter that sends the verification mail again.
 */
public interface TipsContract {
    void start();

    /**
     * Asks for the verification mail to be sent again.
     */
    void resendVerificationEmail();
}

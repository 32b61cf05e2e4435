package unnamed;

/**
 * The recovery screen's presenter: sendPasswordReset(email) sends the password reset mail.
 */
public interface Presenter {
    void start();

    /**
     * The address is passed on as given.
     */
    void sendPasswordReset(String email);
}

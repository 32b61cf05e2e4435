package unnamed;

/**
 * The recovery screen's presenter: login(email) sends the password reset mail.
 */
public interface Presenter {
    void start();

    void login(String email);
}

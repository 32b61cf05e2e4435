/*
 * Drives sign-in through AuthManager. signIn turns loading on, and the callback turns it off and
 * then either hands the user id to the view or asks the view for the error code's message. The
 * register and reset-password clicks only open the matching screens. The constructor registers the
 * presenter with the view.
 */
package unnamed;

import com.google.common.base.Preconditions;

/**
 * Signs the user in; on success the view hands the user's id on to its host, on failure it shows
 * the error code's message.
 */
public class SignInPresenter {

    public final AuthManager authManager;
    public final SignInView view;

    public SignInPresenter(AuthManager authManager, SignInView view) {
        this.authManager = Preconditions.checkNotNull(authManager);
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    public void onShown() {
    }

    public void signIn(String email, String password) {
        setLoading(true);
        authManager.signIn(email, password, new SignInCallback() {
            @Override
            public void onSuccess(String userId) {
                // Loading ends before either outcome is shown, so the view is no longer busy when
                // it reacts.
                setLoading(false);
                view.onSignedIn(userId);
            }

            @Override
            public void onFailure(String code) {
                setLoading(false);
                view.showMessageFor(code);
            }
        });
    }

    public void onRegisterClicked() {
        view.openRegistration();
    }

    public void onResetPasswordClicked() {
        view.openRecovery();
    }

    public final void setLoading(boolean loading) {
        view.showProgress(loading);
        view.notifyLoadingChanged(loading);
    }
}

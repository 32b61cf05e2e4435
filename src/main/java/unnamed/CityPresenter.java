/*
 * Presenter for the sign-out dialog. It registers itself with the dialog when constructed, which
 * shows the dialog, and asks AuthManager to sign out, passing success or the error code back to
 * the dialog.
 */
package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Signs the user out; offline, AuthManager refuses and the user stays signed in.
 */
public class CityPresenter {

    public final AuthManager authManager;
    public final CityDialog view;

    public CityPresenter(AuthManager authManager, CityDialog view) {
        this.authManager = checkNotNull(authManager);
        this.view = checkNotNull(view);
        view.setPresenter(this);
    }

    public void signOut() {
        authManager.signOut(new SignOutCallback() {
            @Override
            public void onSuccess() {
                view.onSignedOut();
            }

            @Override
            public void onFailure(String code) {
                view.showError(code);
            }
        });
    }
}

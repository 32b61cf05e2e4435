/*
 * Second step of an email change: once signIn has confirmed the current password, it updates the
 * email on the held user. ReauthCompleteListener reports the outcome, and sign-in failures are
 * passed straight on.
 */
package unnamed;

// updates the email once signing in again has succeeded
public class ReauthCallback implements SignInCallback {
    public final String newEmail;
    public final AuthUser user;
    public final EmailChangeCallback callback;

    public ReauthCallback(AuthManager authManager, AuthUser user, String newEmail, EmailChangeCallback callback) {
        this.user = user;
        this.newEmail = newEmail;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String userId) {
        // The uid is ignored. The update runs on the user captured in changeEmail.
        this.user.updateEmail(this.newEmail).addOnCompleteListener(new ReauthCompleteListener(this));
    }

    @Override
    public void onFailure(String error) {
        this.callback.onFailure(error);
    }
}

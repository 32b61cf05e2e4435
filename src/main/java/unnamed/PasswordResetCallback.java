/*
 * Second step of a password change: once signIn has confirmed the current password, it updates the
 * password on the held user. The outcome goes to PasswordResetCompleteListener, and a sign-in
 * failure is passed straight on.
 */
package unnamed;

// updates the password once signing in again has succeeded
public class PasswordResetCallback implements SignInCallback {
    public final String newPassword;
    public final PasswordChangeCallback callback;
    public final AuthUser user;

    public PasswordResetCallback(AuthManager authManager, AuthUser user, String newPassword, PasswordChangeCallback callback) {
        this.user = user;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String userId) {
        // The uid from sign-in is not used. The update runs on the user captured before signing in
        // again.
        this.user.updatePassword(this.newPassword).addOnCompleteListener(new PasswordResetCompleteListener(this));
    }

    @Override
    public void onFailure(String error) {
        this.callback.onFailure(error);
    }
}

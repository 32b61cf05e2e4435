/*
 * Completion listener for an email update that reports to the EmailChangeCallback held in
 * ReauthCallback. Success calls onSuccess, an email already used by another account gives
 * "EMAIL_ALREADY_IN_USE", network trouble gives "NETWORK_EXCEPTION", and anything else gives
 * "EXCEPTION".
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

public class ReauthCompleteListener implements OnCompleteListener<Void> {
    public final ReauthCallback callback;

    public ReauthCompleteListener(ReauthCallback reauthCallback) {
        this.callback = reauthCallback;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.callback.callback.onSuccess();
            return;
        }
        try {
            // Rethrowing picks the code by exception class. A null exception turns into
            // NullPointerException and so "EXCEPTION".
            throw task.getException();
        } catch (FirebaseAuthUserCollisionException e) {
            this.callback.callback.onFailure("EMAIL_ALREADY_IN_USE");
        } catch (FirebaseNetworkException e) {
            this.callback.callback.onFailure("NETWORK_EXCEPTION");
        } catch (Exception e) {
            this.callback.callback.onFailure("EXCEPTION");
        }
    }
}

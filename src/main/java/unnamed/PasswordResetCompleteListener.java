/*
 * Completion listener for a password update that reports to the PasswordChangeCallback held inside
 * PasswordResetCallback. Success calls onSuccess, a network failure gives "NETWORK_EXCEPTION", and
 * any other failure gives "EXCEPTION".
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;

public class PasswordResetCompleteListener implements OnCompleteListener<Void> {
    public final PasswordResetCallback callback;

    public PasswordResetCompleteListener(PasswordResetCallback passwordResetCallback) {
        this.callback = passwordResetCallback;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.callback.callback.onSuccess();
            return;
        }
        try {
            // Rethrowing sorts the failure by exception class. A null exception becomes
            // NullPointerException and therefore "EXCEPTION".
            throw task.getException();
        } catch (FirebaseNetworkException e) {
            this.callback.callback.onFailure("NETWORK_EXCEPTION");
        } catch (Exception e) {
            this.callback.callback.onFailure("EXCEPTION");
        }
    }
}

// Stand-in for Firebase Authentication's FirebaseUser under the name the code uses: one account of
// the FirebaseAuth stand-in. A test may set emailVerified, as the user's click on the mailed link
// would.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

public class AuthUser {

    public final FirebaseAuth auth;
    public final String uid;
    public String email;
    public String password;
    public boolean emailVerified;

    public AuthUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        auth.outbox.add("VERIFY_EMAIL " + email);
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String newEmail) {
        if (auth.accounts.containsKey(newEmail)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        auth.accounts.remove(email);
        email = newEmail;
        auth.accounts.put(email, this);
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String newPassword) {
        // Any password is kept in this stub, unlike Firebase, which rejects one under six
        // characters.
        password = newPassword;
        return Tasks.forResult(null);
    }
}

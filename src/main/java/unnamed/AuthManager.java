/*
 * Wraps FirebaseAuth email and password accounts: sign-up, sign-in, sign-out, verification mail,
 * password reset, and changes of email or password. Each asynchronous step reports to a caller
 * callback and turns Firebase exceptions into fixed strings such as "NETWORK_EXCEPTION",
 * "EXCEPTION" or "WRONG_EMAIL_OR_PASSWORD". A successful sign-in or sign-up also writes a record
 * to the Firestore collection "userSignedIn" through reportSignIn. Email and password changes
 * first call signIn again with the current password, then continue in ReauthCallback or
 * PasswordResetCallback. getInstance keeps one shared instance, and the constructor sets the
 * Firestore handle as a static.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public class AuthManager {

    /**
     * Assigned by each constructor call, so getDatabase returns null until an AuthManager has been
     * built.
     */
    public static FirebaseFirestore database;

    public static AuthManager instance;

    public FirebaseAuth auth = FirebaseAuth.getInstance();

    public Context context;

    public AuthManager(Context context) {
        database = FirebaseFirestore.getInstance();
        this.context = context;
    }

    public static FirebaseAuth getAuth(AuthManager authManager) {
        return authManager.auth;
    }

    /**
     * Lazily builds the single instance. Only the context from the first call is kept, and later
     * contexts are ignored.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    public static void notifySignedIn(AuthManager authManager) {
        authManager.reportSignIn();
    }

    public static FirebaseFirestore getDatabase() {
        return database;
    }

    // records device id, device name and IP of each sign-in under "userSignedIn"
    public final void reportSignIn() {
        try {
            String deviceId = KeyValueStore.getInstance(this.context).getString("UID");
            String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            final HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("deviceName", deviceName);
            // The map is written in both outcomes. A failed IP lookup still stores a record, with
            // a placeholder text in "deviceIp".
            IpLookup.fetch(this.context, new IpLookup.Callback() {

                @Override
                public void onError() {
                    hashMap.put("deviceIp", "ERROR: COULDN'T GET IP");
                    AuthManager.getDatabase().collection("userSignedIn").add(hashMap);
                }

                @Override
                public void onResult(String ip) {
                    hashMap.put("deviceIp", ip);
                    AuthManager.getDatabase().collection("userSignedIn").add(hashMap);
                }
            });
        } catch (Exception e) {
        }
    }

    public void signIn(String email, String password, final SignInCallback callback) {
        Preconditions.checkNotNull(email);
        Preconditions.checkNotNull(password);
        Preconditions.checkNotNull(callback);
        this.auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<SignInResult>() {

            @Override
            public void onComplete(Task<SignInResult> task) {
                // A successful task without a current user counts as a failure. With a user, the
                // sign-in is recorded before the uid reaches the callback.
                if (task.isSuccessful()) {
                    AuthUser user = AuthManager.this.auth.getCurrentUser();
                    if (user != null) {
                        AuthManager.notifySignedIn(AuthManager.this);
                        callback.onSuccess(user.getUid());
                        return;
                    }
                    callback.onFailure("EXCEPTION");
                    return;
                }
                try {
                    // Rethrowing lets the catch clauses choose the error code by exception class.
                    // A null exception would throw NullPointerException, which falls into the last
                    // clause and gives "EXCEPTION".
                    throw task.getException();
                } catch (FirebaseAuthInvalidUserException | FirebaseAuthInvalidCredentialsException e) {
                    callback.onFailure("WRONG_EMAIL_OR_PASSWORD");
                } catch (FirebaseNetworkException e) {
                    callback.onFailure("NETWORK_EXCEPTION");
                } catch (Exception e) {
                    callback.onFailure("EXCEPTION");
                }
            }
        });
    }

    public boolean isEmailVerified() {
        // The left test short-circuits, so isEmailVerified is never called on a null user.
        return isSignedIn() && this.auth.getCurrentUser().isEmailVerified();
    }

    public boolean isSignedIn() {
        return this.auth.getCurrentUser() != null;
    }

    public String getUserId() {
        if (!isSignedIn()) {
            return null;
        }
        return this.auth.getCurrentUser().getUid();
    }

    public void sendVerificationEmail(String languageCode, final TipsCallback callback) {
        Preconditions.checkNotNull(callback);
        // The language code stays set on the shared auth object, so later Firebase emails use it
        // too.
        this.auth.setLanguageCode(languageCode);
        AuthUser user = this.auth.getCurrentUser();
        if (user != null) {
            user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {

                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        callback.onSuccess();
                        return;
                    }
                    try {
                        throw task.getException();
                    } catch (FirebaseNetworkException e) {
                        callback.onFailure("NETWORK_EXCEPTION");
                    } catch (Exception e) {
                        callback.onFailure("EXCEPTION");
                    }
                }
            });
        } else {
            // With no signed-in user, the failure is reported at once and no request is made.
            callback.onFailure("EXCEPTION");
        }
    }

    public String getEmail() {
        if (!isSignedIn()) {
            return null;
        }
        return this.auth.getCurrentUser().getEmail();
    }

    public void signOut(final SignOutCallback callback) {
        Preconditions.checkNotNull(callback);
        // When there is no network, the user stays signed in and the caller gets
        // "NETWORK_EXCEPTION".
        if (!DateUtils.isNetworkAvailable(this.context)) {
            callback.onFailure("NETWORK_EXCEPTION");
            return;
        }
        try {
            this.auth.signOut();
            callback.onSuccess();
        } catch (Exception e) {
            // Unlike the other methods, this reports the raw exception message rather than a fixed
            // code.
            callback.onFailure(e.getMessage());
        }
    }

    // signs in again with the current password before the email is changed
    public void changeEmail(String password, String newEmail, final EmailChangeCallback callback) {
        Preconditions.checkNotNull(password);
        Preconditions.checkNotNull(newEmail);
        Preconditions.checkNotNull(callback);
        AuthUser user = this.auth.getCurrentUser();
        if (user == null) {
            callback.onFailure("EXCEPTION");
        } else {
            // signIn with the stored email confirms the password. Its failure codes, such as
            // "WRONG_EMAIL_OR_PASSWORD", reach the caller unchanged, and a successful check also
            // writes a sign-in record.
            signIn(user.getEmail(), password, new ReauthCallback(this, user, newEmail, callback));
        }
    }

    // signs in again with the current password before the password is changed
    public void changePassword(String password, String newPassword, final PasswordChangeCallback callback) {
        Preconditions.checkNotNull(password);
        Preconditions.checkNotNull(newPassword);
        Preconditions.checkNotNull(callback);
        AuthUser user = this.auth.getCurrentUser();
        if (user == null) {
            callback.onFailure("EXCEPTION");
        } else {
            // Same confirm-then-update path as changeEmail. The update itself runs in
            // PasswordResetCallback.onSuccess.
            signIn(user.getEmail(), password, new PasswordResetCallback(this, user, newPassword, callback));
        }
    }

    public void sendPasswordReset(String email, final RecoveryCallback callback) {
        Preconditions.checkNotNull(email);
        Preconditions.checkNotNull(callback);
        // The reset mail uses the device locale code. An email with no account gives
        // "USER_DOES_NOT_EXIST".
        this.auth.setLanguageCode(DateUtils.getLocaleCode());
        this.auth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.onSuccess();
                    return;
                }
                try {
                    throw task.getException();
                } catch (FirebaseAuthInvalidUserException e) {
                    callback.onFailure("USER_DOES_NOT_EXIST");
                } catch (FirebaseNetworkException e) {
                    callback.onFailure("NETWORK_EXCEPTION");
                } catch (Exception e) {
                    callback.onFailure("EXCEPTION");
                }
            }
        });
    }

    public void signUp(String email, String password, final SignUpCallback callback) {
        Preconditions.checkNotNull(email);
        Preconditions.checkNotNull(password);
        Preconditions.checkNotNull(callback);
        this.auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<SignInResult>() {

            @Override
            public void onComplete(Task<SignInResult> task) {
                if (task.isSuccessful()) {
                    // The locale is set before the verification mail, so that mail is sent in the
                    // device language.
                    AuthManager.getAuth(AuthManager.this).setLanguageCode(DateUtils.getLocaleCode());
                    AuthUser user = AuthManager.getAuth(AuthManager.this).getCurrentUser();
                    if (user != null) {
                        AuthManager.notifySignedIn(AuthManager.this);
                        // The caller hears of success before the verification mail is requested.
                        // The mail request's task is not waited on, and an exception while
                        // starting it is ignored.
                        callback.onSuccess(user.getUid());
                        try {
                            user.sendEmailVerification();
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    } else {
                        callback.onFailure("EXCEPTION");
                        return;
                    }
                }
                try {
                    throw task.getException();
                } catch (FirebaseAuthUserCollisionException e) {
                    // Signing up with an email that already has an account gives
                    // "EMAIL_ALREADY_IN_USE".
                    callback.onFailure("EMAIL_ALREADY_IN_USE");
                } catch (FirebaseNetworkException e) {
                    callback.onFailure("NETWORK_EXCEPTION");
                } catch (Exception e) {
                    callback.onFailure("EXCEPTION");
                }
            }
        });
    }
}

// Stand-in for Firebase Authentication's client (com.google.firebase.auth.FirebaseAuth): sign-in is
// Google's service and is not rebuilt, so the accounts are held here in memory. A new account gets
// its users/{uid} document in the Firestore stand-in, as the backend does; mails are not sent but
// kept in the outbox.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AuthUser;
import unnamed.SignInResult;

public class FirebaseAuth {

    public static FirebaseAuth instance;

    // Accounts by e-mail.
    public final Map<String, AuthUser> accounts = new HashMap<>();

    // The mails the backend would send, as "PASSWORD_RESET <e-mail>" or "VERIFY_EMAIL <e-mail>".
    public final List<String> outbox = new ArrayList<>();

    public AuthUser currentUser;

    public String languageCode;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<SignInResult> signInWithEmailAndPassword(String email, String password) {
        AuthUser user = accounts.get(email);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
        }
        if (!user.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The password is invalid."));
        }
        currentUser = user;
        return Tasks.forResult(new SignInResult());
    }

    /**
     * Any address and password are accepted in this stub, unlike Firebase, which rejects a
     * malformed e-mail or a password under six characters.
     */
    public Task<SignInResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        AuthUser user = new AuthUser(this, UUID.randomUUID().toString().replace("-", ""), email, password);
        accounts.put(email, user);
        // The backend's document of a new user: nothing purchased.
        Map<String, Object> document = new HashMap<>();
        document.put("purchased", new HashMap<String, Object>());
        FirebaseFirestore.getInstance().collection("users").document(user.getUid()).set(document);
        currentUser = user;
        return Tasks.forResult(new SignInResult());
    }

    public AuthUser getCurrentUser() {
        return currentUser;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record corresponding to this identifier."));
        }
        outbox.add("PASSWORD_RESET " + email);
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}

// Stand-in for Firebase Authentication's exception of the same name: No account has the e-mail.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Carries no error code in this stub, unlike Firebase's, which has getErrorCode().
 */
public class FirebaseAuthInvalidUserException extends FirebaseException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}

// Stand-in for Firebase Authentication's exception of the same name: Another account has the e-mail.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Carries no error code in this stub, unlike Firebase's, which has getErrorCode().
 */
public class FirebaseAuthUserCollisionException extends FirebaseException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}

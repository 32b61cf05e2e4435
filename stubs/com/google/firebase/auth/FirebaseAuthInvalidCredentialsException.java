// Stand-in for Firebase Authentication's exception of the same name: The password is wrong.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Carries no error code in this stub, unlike Firebase's, which has getErrorCode().
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}

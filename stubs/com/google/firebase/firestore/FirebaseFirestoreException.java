// Stand-in for Cloud Firestore's FirebaseFirestoreException: the error a failed read reports.
package com.google.firebase.firestore;

/**
 * Carries no Code in this stub, unlike Firestore's, which has getCode().
 */
public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}

// Stand-in for Cloud Firestore's component registrar: its component factory hands out the one
// FirebaseFirestore stand-in.
package com.google.firebase.firestore;

public class FirestoreRegistrar {

    public static Object _lambda$getComponents$0(Object container) {
        return FirebaseFirestore.getInstance();
    }
}

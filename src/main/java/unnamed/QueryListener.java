/*
 * Callback that delivers a query value together with a possible FirebaseFirestoreException.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

public interface QueryListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);

}

/*
 * Completion handler for the users/<userId> read started by loadPurchases. Success goes to
 * onPurchasesLoaded. A failed SERVER read ends in onError, which leaves serverOnly set. A failed
 * CACHE read is repeated once against SERVER through PurchasesRetryListener.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.DocumentSnapshot;
import unnamed.FetchSource;
import unnamed.FirestoreRef;
import unnamed.PracticesCallback;

public class PurchasesListener implements OnCompleteListener<DocumentSnapshot> {

    public final FirebasePracticesRepository repository;
    public final PracticesCallback callback;
    public final FetchSource source;
    public final FirestoreRef document;

    public PurchasesListener(FirebasePracticesRepository repository, PracticesCallback callback, FetchSource source, FirestoreRef document) {
        this.repository = repository;
        this.callback = callback;
        this.source = source;
        this.document = document;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> taskResult) {
        if (taskResult.isSuccessful()) {
            repository.onPurchasesLoaded(taskResult, callback);
        } else {
            if (source == FetchSource.SERVER) {
                callback.onError();
            } else {
                document.get(FetchSource.SERVER).addOnCompleteListener(new PurchasesRetryListener(this));
            }
        }
    }
}

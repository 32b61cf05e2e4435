/*
 * Completion handler for the description document read started by loadPractices. It keeps the user
 * and language so that onPracticesLoaded can build titles in that language and then read that
 * user's purchases. Success goes to the repository; a failed SERVER read ends in onError.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.DocumentSnapshot;
import unnamed.FetchSource;
import unnamed.FirestoreRef;
import unnamed.PracticesCallback;

public class PracticesListener implements OnCompleteListener<DocumentSnapshot> {

    public final FirebasePracticesRepository repository;
    public final PracticesCallback callback;
    public final FetchSource source;
    public final String userId;
    public final String language;
    public final FirestoreRef ref;

    public PracticesListener(FirebasePracticesRepository repository, PracticesCallback callback, FetchSource source, String userId, String language, FirestoreRef ref) {
        this.repository = repository;
        this.callback = callback;
        this.source = source;
        this.userId = userId;
        this.language = language;
        this.ref = ref;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> taskResult) {
        if (taskResult.isSuccessful()) {
            repository.onPracticesLoaded(taskResult, callback, source, userId, language);
        } else {
            if (source == FetchSource.SERVER) {
                callback.onError();
            } else {
                // A failed CACHE read is repeated once against SERVER, and this listener is handed
                // over so the retry keeps the same arguments.
                ref.get(FetchSource.SERVER).addOnCompleteListener(new PracticesRetryListener(this));
            }
        }
    }
}

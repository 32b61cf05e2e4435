/*
 * Completion handler for one practice content read started by loadPracticeContent. It keeps the
 * key, callback, language, source and document reference so that the repository can store the
 * result on the right cached Practice.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.ContentCallback;
import unnamed.DocumentSnapshot;
import unnamed.FetchSource;
import unnamed.FirestoreRef;

public class PracticeListener implements OnCompleteListener<DocumentSnapshot> {

    public final FirebasePracticesRepository repository;
    public final String key;
    public final ContentCallback callback;
    public final String language;
    public final FetchSource source;
    public final FirestoreRef ref;

    public PracticeListener(FirebasePracticesRepository repository, String key, ContentCallback callback, String language, FetchSource source, FirestoreRef ref) {
        this.repository = repository;
        this.key = key;
        this.callback = callback;
        this.language = language;
        this.source = source;
        this.ref = ref;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> taskSnapshot) {
        // A successful task, even one with a null result, goes to the repository, which reports a
        // null snapshot as an error.
        if (taskSnapshot.isSuccessful()) {
            repository.onPracticeContentLoaded(taskSnapshot, key, callback, language);
        } else {
            // A failed SERVER read is final; a failed CACHE read is repeated once against SERVER
            // through PracticeRetryListener.
            if (source == FetchSource.SERVER) {
                callback.onError();
            } else {
                ref.get(FetchSource.SERVER).addOnCompleteListener(new PracticeRetryListener(this));
            }
        }
    }
}

/*
 * Handles the single SERVER retry after a failed CACHE content read, reusing the first listener's
 * key, callback and language. On failure it reports onError, with no further retry.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.DocumentSnapshot;

public class PracticeRetryListener implements OnCompleteListener<DocumentSnapshot> {

    public final PracticeListener listener;

    public PracticeRetryListener(PracticeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> taskSnapshot) {
        if (taskSnapshot.isSuccessful()) {
            listener.repository.onPracticeContentLoaded(taskSnapshot, listener.key, listener.callback, listener.language);
        } else {
            listener.callback.onError();
        }
    }
}

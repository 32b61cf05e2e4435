/*
 * Handles the single SERVER retry of the description read. It forwards the first listener's
 * source, which is CACHE, so the purchases read that follows still starts from CACHE.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.DocumentSnapshot;

public class PracticesRetryListener implements OnCompleteListener<DocumentSnapshot> {

    public final PracticesListener listener;

    public PracticesRetryListener(PracticesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> taskResult) {
        if (taskResult.isSuccessful()) {
            listener.repository.onPracticesLoaded(taskResult, listener.callback, listener.source, listener.userId, listener.language);
        } else {
            listener.callback.onError();
        }
    }
}

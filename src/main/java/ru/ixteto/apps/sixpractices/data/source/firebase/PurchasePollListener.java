package ru.ixteto.apps.sixpractices.data.source.firebase;

import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.CompletionCallback;
import unnamed.DocumentSnapshot;
import unnamed.FirestoreRef;

/**
 * Polling loop for the user document: success with the document present ends it, and anything else
 * schedules another server read.
 */
public class PurchasePollListener implements OnCompleteListener<DocumentSnapshot> {

    public final FirebasePracticesRepository repository;
    public final CompletionCallback callback;
    public final FirestoreRef document;

    public PurchasePollListener(FirebasePracticesRepository repository, CompletionCallback callback, FirestoreRef document) {
        this.repository = repository;
        this.callback = callback;
        this.document = document;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot doc = task.getResult();
            if (doc != null && doc.exists()) {
                // the user document exists, stop polling
                callback.onComplete();
                return;
            }

            // If the document is not there yet, wait three seconds and then retry
            new Handler().postDelayed(new PollRetryTask(this), 3000);
            return;
        }

        // If there was an error getting the document, wait three seconds and then retry.
        new Handler().postDelayed(new ErrorRetryTask(this), 3000);
    }
}

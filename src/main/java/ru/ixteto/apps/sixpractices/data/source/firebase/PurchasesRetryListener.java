/*
 * Handles the single SERVER retry of the purchases read. Success goes to onPurchasesLoaded through
 * the first listener's repository and callback; failure ends in onError, with no further retry.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import unnamed.DocumentSnapshot;

public class PurchasesRetryListener implements OnCompleteListener<DocumentSnapshot> {

    public final PurchasesListener listener;

    public PurchasesRetryListener(PurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> taskResult) {
        if (taskResult.isSuccessful()) {
            listener.repository.onPurchasesLoaded(taskResult, listener.callback);
        } else {
            listener.callback.onError();
        }
    }
}

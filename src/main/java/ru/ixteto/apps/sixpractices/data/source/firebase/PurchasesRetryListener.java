package ru.ixteto.apps.sixpractices.data.source.firebase;

import unnamed.DocumentSnapshot;
import unnamed.TaskResult;
import unnamed.TaskSource;

/**
 * Server retry of the purchases read; a failure here reports an error without another attempt.
 */
public class PurchasesRetryListener implements TaskSource<DocumentSnapshot> {

    public final PurchasesListener listener;

    public PurchasesRetryListener(PurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void addListener(TaskResult<DocumentSnapshot> taskResult) {
        if (taskResult.isSuccessful()) {
            listener.repository.onPurchasesLoaded(taskResult, listener.callback);
        } else {
            listener.callback.onError();
        }
    }
}

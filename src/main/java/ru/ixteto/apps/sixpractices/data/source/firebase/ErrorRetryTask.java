/*
 * Runnable that a failed user-document read posts after a delay; running it starts another SERVER
 * read of the same document, with the same callback.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

public class ErrorRetryTask implements Runnable {

    public final PurchasePollListener listener;

    public ErrorRetryTask(PurchasePollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.repository.pollUserDocument(listener.document, listener.callback);
    }
}

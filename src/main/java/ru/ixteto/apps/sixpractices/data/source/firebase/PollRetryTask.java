/*
 * Runnable that is posted when the user document does not exist yet; running it starts the next
 * SERVER read of that document.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

public class PollRetryTask implements Runnable {

    public final PurchasePollListener listener;

    public PollRetryTask(PurchasePollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.repository.pollUserDocument(listener.document, listener.callback);
    }
}

/*
 * Packs one result-or-error delivery as a Runnable so it can be posted to an executor and run
 * later. When it runs, the stored callback, result and error go unchanged to
 * CancellableCallback.deliverIfActive, which makes the choice to deliver or drop them.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Delivers a result or an error to a CancellableCallback, unless it was cancelled meanwhile.
 */
public final class ErrorRunnable implements Runnable {
    public final CancellableCallback callback;
    public final Object result;
    public final FirebaseFirestoreException error;

    public ErrorRunnable(CancellableCallback callback, Object result, FirebaseFirestoreException error) {
        this.callback = callback;
        this.result = result;
        this.error = error;
    }

    /**
     * Same as the constructor, but typed as Runnable for posting.
     */
    public static Runnable create(CancellableCallback callback, Object result, FirebaseFirestoreException error) {
        return new ErrorRunnable(callback, result, error);
    }

    @Override
    public final void run() {
        CancellableCallback.deliverIfActive(callback, result, error);
    }
}

// Stand-in for Firebase Storage's task (StorageTask): one storage operation and its outcome. The
// outcome and the progress reach the listeners on the main thread; a listener added after the end
// still hears the outcome, once.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no cancel, pause or completion listeners, unlike StorageTask.
 */
public class TransferTask<R> {

    public final Handler mainThread = new Handler(Looper.getMainLooper());
    public final List<OnSuccessListener<? super R>> successListeners = new ArrayList<>();
    public final List<OnFailureListener> failureListeners = new ArrayList<>();
    public final List<ProgressListener<? super R>> progressListeners = new ArrayList<>();
    public boolean finished;
    public R result;
    public Exception error;

    public synchronized TransferTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        successListeners.add(listener);
        return postOutcome();
    }

    public synchronized TransferTask<R> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return postOutcome();
    }

    public synchronized TransferTask<R> addOnProgressListener(ProgressListener<? super R> listener) {
        progressListeners.add(listener);
        return this;
    }

    public synchronized void finish(R result, Exception error) {
        this.result = result;
        this.error = error;
        finished = true;
        postOutcome();
    }

    public void progress(final R snapshot) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener<? super R> listener : listeners(progressListeners, false)) {
                    listener.onProgress(snapshot);
                }
            }
        });
    }

    // Once finished, posts the outcome to the listeners that have not had it yet.
    public TransferTask<R> postOutcome() {
        if (finished) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    List<OnSuccessListener<? super R>> successes = listeners(successListeners, true);
                    List<OnFailureListener> failures = listeners(failureListeners, true);
                    if (error == null) {
                        for (OnSuccessListener<? super R> listener : successes) {
                            listener.onSuccess(result);
                        }
                    } else {
                        for (OnFailureListener listener : failures) {
                            listener.onFailure(error);
                        }
                    }
                }
            });
        }
        return this;
    }

    public synchronized <L> List<L> listeners(List<L> list, boolean take) {
        List<L> copy = new ArrayList<>(list);
        if (take) {
            list.clear();
        }
        return copy;
    }

    // Bytes moved so far of a transfer.
    public static class Snapshot {
        public final long bytesTransferred;
        public final long totalByteCount;

        public Snapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}

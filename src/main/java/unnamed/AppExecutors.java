/*
 * Groups three executors so that callers choose a thread by the kind of work: disk, network or the
 * main thread. The no-argument constructor builds a default set, and the three-argument
 * constructor accepts any executors, for example direct ones. The fields are final and are also
 * exposed through getters, so one instance can be shared freely.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    // Uploads and downloads are network work.
    public Executor backgroundExecutor() {
        // Returns the same executor as getNetworkIO. Background tasks therefore share the network
        // pool, which has four threads when the no-argument constructor built it.
        return networkIO;
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        // The defaults are a single-threaded disk executor, a fixed pool of four threads for the
        // network, and a Handler on the main looper.
        this(new DiskIoExecutor(), Executors.newFixedThreadPool(4),
                new MainThreadExecutor());
    }

    /**
     * Runs database work on one background thread, in the order it was handed in.
     */
    public static class DiskIoExecutor implements Executor {
        /**
         * Each DiskIoExecutor creates its own single thread. Tasks sent to two different instances
         * are not ordered against each other.
         */
        public final Executor diskIO = Executors.newSingleThreadExecutor();

        @Override
        public void execute(Runnable runnable) {
            diskIO.execute(runnable);
        }
    }

    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // post only queues the runnable on the main looper, so it runs later even when execute
            // is called from the main thread.
            handler.post(runnable);
        }
    }

}

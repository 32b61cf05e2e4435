/*
 * Abstracts how plain and scheduled thread pools are created, so that callers supply the thread
 * factory and the thread counts.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutorService(ThreadFactory threadFactory, int threads);

    ScheduledExecutorService newScheduledExecutorService(
            int corePoolSize, ThreadFactory threadFactory, int numThreads);
}

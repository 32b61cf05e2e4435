/*
 * Gives ExecutorProvider a new scheduled executor on each call, whose tasks run one after another
 * on a single thread.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Makes single-thread scheduled executors.
 */
public final class DefaultExecutorFactory implements ExecutorProvider.ExecutorFactory {
    @Override
    public ScheduledExecutorService newScheduledExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}

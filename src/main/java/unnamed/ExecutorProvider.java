/*
 * Holds one process-wide ExecutorFactory, creating a DefaultExecutorFactory on the first
 * getFactory call unless factory was assigned earlier; synchronized stops concurrent first calls
 * from creating two.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class ExecutorProvider {
    public static ExecutorProvider.ExecutorFactory factory;

    public ExecutorProvider() {
    }

    public static synchronized ExecutorProvider.ExecutorFactory getFactory() {
        if(factory == null) {
            factory = new DefaultExecutorFactory();
        }

        return factory;
    }

    public interface ExecutorFactory {
        ScheduledExecutorService newScheduledExecutor();
    }
}

/*
 * Callable that produces a byte array for a request and key. It gets the owner's service, checks
 * that the service is ready, then passes both values to the service's processor.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable<byte[]> {
    public final TaskHost owner;
    public final Request request;
    public final String key;

    public CallableTask(TaskHost owner, Request request, String key) {
        this.owner = owner;
        this.request = request;
        this.key = key;
    }

    @Override
    public final byte[] call() {
        // The readiness check comes first, so processing is only attempted after it returns
        // normally.
        TaskHost.getService(this.owner).checkReady();
        return TaskHost.getService(this.owner).getProcessor().process(this.request, this.key);
    }
}

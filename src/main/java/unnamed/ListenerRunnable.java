/*
 * Runnable wrapper that passes its stored API request to ApiRequest.deliver when run.
 */
package unnamed;

public final class ListenerRunnable implements Runnable {
    public final ApiClient.ApiRequest request;

    public ListenerRunnable(ApiClient.ApiRequest apiRequest) {
        this.request = apiRequest;
    }

    @Override
    public final void run() {
        ApiClient.ApiRequest.deliver(this.request);
    }
}

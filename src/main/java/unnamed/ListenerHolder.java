/*
 * Pairs a listener's registration, which reports the features it needs and can clear the listener,
 * with the unregistration step that removes it through an API client and completes a Boolean task.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A listener registered on an API: how it was registered and how to unregister it.
 */
public final class ListenerHolder {
    public final Registration registration;
    public final Unregistration unregistration;

    public ListenerHolder(Registration registration, Unregistration unregistration) {
        this.registration = registration;
        this.unregistration = unregistration;
    }

    public interface Registration {
        Feature[] getFeatures();

        boolean canResolveFeatures();

        void clearListener();
    }

    public interface Unregistration {
        void unregister(Api.AnyClient client, TaskCompletionSource<Boolean> result);
    }
}

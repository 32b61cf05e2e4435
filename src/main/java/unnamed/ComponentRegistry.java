/*
 * Stores LifecycleCallback objects under string tags and returns one by tag and expected class.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface ComponentRegistry {
    <T extends LifecycleCallback> T getCallback(String tag, Class<T> type);

    void addCallback(String tag, LifecycleCallback lifecycleCallback);
}

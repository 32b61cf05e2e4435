/*
 * Completion callback with two forms: one without data, and one carrying a map from keys to lists
 * of strings.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface SyncCallback {
    void onComplete();

    void onComplete(Map<String, List<String>> data);
}

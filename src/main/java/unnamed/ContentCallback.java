package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Result of loading a practice's content: the sentences of each week, keyed by week number.
 */
public interface ContentCallback {

    void onSuccess(Map<String, List<String>> practiceContent);

    /**
     * Carries no cause; callers only learn that the load failed.
     */
    void onError();
}

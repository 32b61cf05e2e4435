package unnamed;

import java.util.List;

/**
 * Result of loading the practice list, sorted by index.
 */
public interface PracticesCallback {

    /**
     * Receives the whole list; a failed load calls onError instead.
     */
    void onSuccess(List<Practice> practices);

    void onError();
}

package unnamed;

import java.util.List;

/**
 * Callbacks of the records source.
 */
public interface PracticeListCallback {

    interface LoadCallback {
        /**
         * The loaded PracticeItem rows; a failure calls onPracticesFailed instead.
         */
        void onPracticesLoaded(List<PracticeItem> practices);

        void onPracticesFailed();
    }
}

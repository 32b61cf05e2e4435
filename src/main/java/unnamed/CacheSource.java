package unnamed;

import java.util.List;

/**
 * Callbacks of the awards source.
 */
public interface CacheSource {

    interface CacheCallback {
        /**
         * Each load of awards answers through one of these methods.
         */
        void onLinksLoaded(List<LinkItem> links);

        void onLinksMissing();
    }
}

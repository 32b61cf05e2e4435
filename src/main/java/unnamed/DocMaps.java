/*
 * Builds an empty PersistentMap from document keys to versions over an immutable empty map.
 */
package unnamed;

import java.util.Collections;

/**
 * Empty document maps.
 */
public final class DocMaps {
    public static PersistentMap<DocKey, Version> emptyVersionMap() {
        return new PersistentMap<>(Collections.<DocKey, Version>emptyMap());
    }
}

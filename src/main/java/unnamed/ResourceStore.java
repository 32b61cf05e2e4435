/*
 * Contract for storing resources by DocKey: single and batch reads, removal, versioned puts, and a
 * versioned query.
 */
package unnamed;

import java.util.Map;

public interface ResourceStore {
   PersistentMap<DocKey, ResolvedResource> fetchAsync(ResourceQuery query, Version version);

   void remove(DocKey reference);

   Resource get(DocKey reference);

   Map<DocKey, Resource> getAll(Iterable<DocKey> references);

   void put(Resource entry, Version version);
}

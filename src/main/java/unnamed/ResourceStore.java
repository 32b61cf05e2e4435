package unnamed;

import java.util.Map;

/**
 * Stores resources by key; fetchAsync and put take a version.
 */
public interface ResourceStore {
   KeyedMap<ResourceKey, ResolvedResource> fetchAsync(ResourceQuery query, Version version);

   void remove(ResourceKey reference);

   Resource get(ResourceKey reference);

   Map<ResourceKey, Resource> getAll(Iterable<ResourceKey> references);

   void put(Resource entry, Version version);
}

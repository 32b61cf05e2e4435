package unnamed;

import java.util.List;

/**
 * Mutations written together.
 */
public interface MutationBatch {
    /**
     * The mutations of this batch, written together.
     */
    List<Mutation> getMutations();
}

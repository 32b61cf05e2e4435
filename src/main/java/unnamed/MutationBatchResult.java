package unnamed;

import java.util.List;

/**
 * The results of a sent batch of mutations.
 */
public final class MutationBatchResult {
    /**
     * The batch these results belong to.
     */
    private final MutationBatch batch;

    private final Version commitVersion;

    /**
     * The result of each mutation in the batch.
     */
    private final List<MutationResult> mutationResults;

    private final StreamToken token;

    /**
     * A pre-computed mapping from each mutated document to the resulting version.
     */
    private final PersistentMap<DocKey, Version> documentVersions;

    /**
     * documentVersions is stored as passed; create derives it from the batch.
     */
    public MutationBatchResult(
            MutationBatch batch,
            Version commitVersion,
            List<MutationResult> mutationResults,
            StreamToken streamToken,
            PersistentMap<DocKey, Version> documentVersions) {
        this.batch = batch;
        this.commitVersion = commitVersion;
        this.mutationResults = mutationResults;
        this.token = streamToken;
        this.documentVersions = documentVersions;
    }

    /**
     * Creates a new MutationBatchResult for the given batch and results.
     * There must be one result for each mutation in the batch. This static factory caches
     * a document=&gt;version mapping (docVersions).
     */
    public static MutationBatchResult create(
            MutationBatch batch, Version commitVersion, List<MutationResult> mutationResults, StreamToken streamToken) {
        // Results are matched to mutations by index, so the two lists must have equal length.
        Assertions.check(
                batch.getMutations().size() == mutationResults.size(),
                "Mutations sent %d must equal results received %d",
                batch.getMutations().size(),
                mutationResults.size());

        // Form a mapping between document keys and the post-mutation versions.
        PersistentMap<DocKey, Version> docVersions = DocMaps.emptyVersionMap();
        List<Mutation> mutations = batch.getMutations();
        // For example, mutations [k1, k2] with result versions [v5, v7] give {k1→v5, k2→v7}.
        for (int i = 0; i < mutations.size(); i++) {
            Version version = mutationResults.get(i).getVersion();
            DocKey key = mutations.get(i).getKey();
            docVersions = docVersions.insert(key, version);
        }
        return new MutationBatchResult(batch, commitVersion, mutationResults, streamToken, docVersions);
    }

    public Version getCommitVersion() {
        return commitVersion;
    }

    public PersistentMap<DocKey, Version> getDocumentVersions() {
        return documentVersions;
    }

    public List<MutationResult> getMutationResults() {
        return mutationResults;
    }

    public StreamToken getToken() {
        return token;
    }

    public MutationBatch getBatch() {
        return batch;
    }
}

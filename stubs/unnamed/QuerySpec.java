// Stand-in for Cloud Firestore's core query (core.Query) under the name the code uses: the query
// over all documents at one path.
package unnamed;

public final class QuerySpec {

    public final SegmentPath path;

    public QuerySpec(SegmentPath path) {
        this.path = path;
    }

    public static QuerySpec atPath(SegmentPath path) {
        return new QuerySpec(path);
    }

    public SegmentPath getPath() {
        return path;
    }
}

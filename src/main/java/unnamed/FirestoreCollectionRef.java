package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreCollectionRef extends QueryRef {
    /**
     * The path must have an odd segment count, e.g. 1 or 3; a count of 2 throws.
     */
    public FirestoreCollectionRef(SegmentPath path, FirebaseFirestore firebaseFirestore) {
        super(QuerySpec.atPath(path), firebaseFirestore);
        if (path.length() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path.canonicalString() + " has " + path.length());
        }
    }

    public FirestoreRef document(String documentPath) {
        Checks.checkNotNull(documentPath, "Provided document path must not be null.");
        // Appends the given path to this collection's path to name a document.
        return FirestoreRef.forPath(query.getPath().append(SegmentPath.fromString(documentPath)), this.firestore);
    }
}

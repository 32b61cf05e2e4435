/*
 * Firestore collection reference built on a query over a path, which must have an odd number of
 * segments. It creates document references by appending a path and writes new documents under
 * random UUID ids.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.UUID;

import static com.google.common.base.Preconditions.checkNotNull;

public class FirestoreCollectionRef extends QueryRef {
    public FirestoreCollectionRef(SegmentPath path, FirebaseFirestore firebaseFirestore) {
        super(QuerySpec.atPath(path), firebaseFirestore);
        // For example, "users" has 1 segment and is accepted, while "users/abc" has 2 and names a
        // document, so it is rejected.
        if (path.length() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path.canonicalString() + " has " + path.length());
        }
    }

    public FirestoreRef document(String documentPath) {
        checkNotNull(documentPath, "Provided document path must not be null.");
        // The string is parsed as a path, so "a/b" appends two segments rather than one.
        return FirestoreRef.forPath(query.getPath().append(SegmentPath.fromString(documentPath)), this.firestore);
    }

    /**
     * Writes the data as a new document under a generated id.
     */
    public Task<FirestoreRef> add(Object data) {
        // A random UUID makes the new document id unique without a server round trip.
        FirestoreRef documentRef = document(UUID.randomUUID().toString());
        documentRef.set(data);
        // The returned task is already complete and carries the reference. The task from set is
        // not part of it.
        return Tasks.forResult(documentRef);
    }
}

// Stand-in for Cloud Firestore's DocumentReference under the name the code uses: reads and writes
// one document of the FirebaseFirestore stand-in.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public class FirestoreRef {

    public final SegmentPath path;
    public final FirebaseFirestore firestore;

    public FirestoreRef(SegmentPath path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    public static FirestoreRef forPath(SegmentPath path, FirebaseFirestore firestore) {
        return new FirestoreRef(path, firestore);
    }

    public Task<DocumentSnapshot> get(FetchSource source) {
        return firestore.read(path.canonicalString(), source);
    }

    /**
     * Replaces the whole document with the given map.
     */
    public Task<Void> set(Object data) {
        // Only a Map works in this stub, unlike Firestore's set(), which also takes a plain
        // object.
        firestore.write(path.canonicalString(), (Map<String, Object>) data);
        return Tasks.forResult(null);
    }
}

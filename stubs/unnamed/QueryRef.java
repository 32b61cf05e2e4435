// Stand-in for Cloud Firestore's Query under the name the code uses: the base of a collection
// reference, holding its query and the Firestore instance.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class QueryRef {

    public final QuerySpec query;
    public final FirebaseFirestore firestore;

    public QueryRef(QuerySpec query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }
}

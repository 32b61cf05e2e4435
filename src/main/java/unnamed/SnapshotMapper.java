/*
 * Stateless Continuation with one shared instance that passes a finished task to
 * UserPropertyUpdater.convert. A thrown FirebaseFirestoreException fails the resulting task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class SnapshotMapper implements Continuation {
    public static final SnapshotMapper instance = new SnapshotMapper();

    public static Continuation getInstance() {
        return instance;
    }

    @Override
    public Object then(Task task) throws FirebaseFirestoreException {
        return UserPropertyUpdater.convert(task);
    }
}

package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * A single shared instance, as the mapper keeps no state.
 */
public final class SnapshotMapper implements TaskContinuation {
    public static final SnapshotMapper instance = new SnapshotMapper();

    public static TaskContinuation getInstance() {
        return instance;
    }

    @Override
    public Object apply(TaskResult task) throws FirebaseFirestoreException {
        // May throw a Firestore exception, which fails the continued task.
        return UserPropertyUpdater.convert(task);
    }
}

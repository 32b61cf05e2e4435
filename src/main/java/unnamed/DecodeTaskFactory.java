/*
 * Continuation that hands a finished task, together with a stored owner and index, to
 * IndexedLoader.decode. The value decode returns becomes the continuation's result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DecodeTaskFactory implements Continuation {
    public final IndexedLoader owner;
    public final int index;

    public DecodeTaskFactory(IndexedLoader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public static Continuation create(IndexedLoader owner, int index) {
        return new DecodeTaskFactory(owner, index);
    }

    @Override
    public Object then(Task task) {
        return IndexedLoader.decode(this.owner, this.index, task);
    }
}

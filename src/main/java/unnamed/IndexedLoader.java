package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Decodes the result of the task for one index.
 */
public interface IndexedLoader {
    Object decode(int index, Task task);

    /**
     * Forwards to the instance method, so the loader must be non-null.
     */
    static Object decode(IndexedLoader loader, int index, Task task) {
        return loader.decode(index, task);
    }
}

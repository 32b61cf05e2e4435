package unnamed;

import android.database.Cursor;

/**
 * Consumes query cursors, and hands them to callbacks.
 */
public interface CursorStore {
    void consumeCursor(Cursor cursor);

    static void consumeCursor(CursorStore store, Cursor cursor) {
        store.consumeCursor(cursor);
    }

    /**
     * The callback is a raw type, so it takes the cursor without any type check.
     */
    static void deliver(CursorCallback2 callback, Cursor cursor) {
        callback.accept(cursor);
    }
}

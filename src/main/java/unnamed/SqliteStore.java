package unnamed;

import android.database.Cursor;

/**
 * Maps query cursors to what they hold.
 */
public interface SqliteStore {
    Object mapCursor(Cursor cursor);

    /**
     * Static form of mapCursor; it only forwards to the given store.
     */
    static Object mapCursor(SqliteStore store, Cursor cursor) {
        return store.mapCursor(cursor);
    }
}

package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Reads ids from a column of query cursors.
 */
public interface DatabaseCursorHelper {
    void handleCursor(List ids, int columnIndex, Cursor cursor);

    /**
     * Forwards unchanged; ids is a raw List, so its element type is not checked.
     */
    static void handleCursor(DatabaseCursorHelper helper, List ids, int columnIndex, Cursor cursor) {
        helper.handleCursor(ids, columnIndex, cursor);
    }
}

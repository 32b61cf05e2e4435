/*
 * Passes query cursors to a reader; the static readCursor only forwards to the given reader.
 */
package unnamed;

import android.database.Cursor;

/**
 * Reads query cursors.
 */
public interface CursorReader {
    void readCursor(Cursor cursor);

    static void readCursor(CursorReader reader, Cursor cursor) {
        reader.readCursor(cursor);
    }
}

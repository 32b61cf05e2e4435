package unnamed;

import android.database.Cursor;

/**
 * Handles query cursors, alone or on behalf of a callback.
 */
public interface CursorHandler {
    void handle(CursorCallback2 callback, Cursor cursor);

    void handle(Cursor cursor);

    /**
     * The static forms only forward to the instance methods, so the handler must be non-null.
     */
    static void handle(CursorHandler handler, CursorCallback2 callback, Cursor cursor) {
        handler.handle(callback, cursor);
    }

    static void handle(CursorHandler handler, Cursor cursor) {
        handler.handle(cursor);
    }
}

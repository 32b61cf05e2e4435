/*
 * Adapts a CursorStore to CursorCallback2: accept casts its argument to a Cursor and hands it,
 * with the captured store, to CursorStore.consumeCursor.
 */
package unnamed;

import android.database.Cursor;

public final class CursorAction implements CursorCallback2 {
    public final CursorStore store;

    public CursorAction(CursorStore store) {
        this.store = store;
    }

    public static CursorCallback2 create(CursorStore store) {
        return new CursorAction(store);
    }

    @Override
    public void accept(Object cursor) {
        CursorStore.consumeCursor(this.store, (Cursor) cursor);
    }
}

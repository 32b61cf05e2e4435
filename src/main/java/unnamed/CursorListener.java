/*
 * Packages a DatabaseCursorHelper, a list and a column index as a CursorCallback2, so the cursor
 * later passed to accept can be handled with all three by DatabaseCursorHelper.handleCursor.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorListener implements CursorCallback2 {
    public final DatabaseCursorHelper cursorHelper;
    public final List ids;
    public final int columnIndex;

    public CursorListener(DatabaseCursorHelper cursorHelper, List list, int ix) {
        this.cursorHelper = cursorHelper;
        // The caller's list is kept by reference, not copied.
        this.ids = list;
        this.columnIndex = ix;
    }

    public static CursorCallback2 create(DatabaseCursorHelper cursorHelper, List list, int ix) {
        return new CursorListener(cursorHelper, list, ix);
    }

    @Override
    public void accept(Object cursorObj) {
        // An argument that is not a Cursor fails here with ClassCastException.
        DatabaseCursorHelper.handleCursor(this.cursorHelper, this.ids, this.columnIndex, (Cursor) cursorObj);
    }
}

/*
 * Adapts SqliteStore.mapCursor to the Mapper interface, so that a store can be passed wherever a
 * one-argument mapping is expected.
 */
package unnamed;

import android.database.Cursor;

public final class CursorFunction implements Mapper {
    public final SqliteStore cursorMapper;


    public static Mapper create(SqliteStore cursorMapper) {
        return new CursorFunction(cursorMapper);
    }

    public CursorFunction(SqliteStore cursorMapper) {
        this.cursorMapper = cursorMapper;
    }

    @Override
    public Object apply(Object obj) {
        // Any argument that is not a Cursor fails the cast.
        return SqliteStore.mapCursor(cursorMapper, (Cursor) obj);
    }
}

package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Reads the given columns of query cursors through a converter.
 */
public interface RowQueries {
    Object readCursor(List columns, RowConverter converter, Cursor cursor);

    /**
     * Forwards to queries.readCursor with the same arguments.
     */
    static Object readCursor(RowQueries queries, List columns, RowConverter converter, Cursor cursor) {
        return queries.readCursor(columns, converter, cursor);
    }

    /**
     * Maps a cursor to what it holds.
     */
    interface RowMapper {
        Object map(Object cursor);
    }
}

/*
 * Reads rows from a query cursor, either all of them into a key set and item list or one column of
 * the current row. The static methods only forward to a given reader, and compareRows uses
 * RowItem's compareTo.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;
import java.util.Set;

/**
 * Reads the rows of a query cursor.
 */
public interface RowReader {
    void readCursor(Cursor cursor);

    void read(Set keys, List items, Cursor cursor);

    Object readRow(int columnIndex, Cursor cursor);

    static void readCursor(RowReader reader, Cursor cursor) {
        reader.readCursor(cursor);
    }

    static void read(RowReader reader, Set keys, List items, Cursor cursor) {
        reader.read(keys, items, cursor);
    }

    static Object readRow(RowReader reader, int columnIndex, Cursor cursor) {
        return reader.readRow(columnIndex, cursor);
    }

    static int compareRows(RowItem left, RowItem right) {
        return left.compareTo(right);
    }
}

/*
 * Binds a RowReader together with a key set and an item list, so that one cursor callback can run
 * RowReader.read with all three.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;
import java.util.Set;

public final class RowReaderCallback implements CursorCallback2 {
    private final RowReader processor;
    private final Set keys;
    private final List items;

    private RowReaderCallback(RowReader processor, Set keys, List items) {
        this.processor = processor;
        this.keys = keys;
        this.items = items;
    }

    /**
     * The set and list are kept as passed, not copied, so RowReader.read works on the caller's
     * collections.
     */
    public static CursorCallback2 create(RowReader processor, Set keys, List items) {
        return new RowReaderCallback(processor, keys, items);
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Cursor throws ClassCastException here.
        RowReader.read(processor, keys, items, (Cursor)value);
    }
}

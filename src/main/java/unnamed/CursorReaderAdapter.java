/*
 * Adapts a CursorReader to CursorCallback2. Each accepted object is cast to Cursor and handed,
 * with the held reader, to CursorReader.readCursor.
 */
package unnamed;

import android.database.Cursor;

public final class CursorReaderAdapter implements CursorCallback2 {

	public final CursorReader reader;

	public CursorReaderAdapter(CursorReader reader) {
		this.reader = reader;
	}

	public static CursorCallback2 create(CursorReader reader) {
		return new CursorReaderAdapter(reader);
	}

	@Override
	public void accept(Object cursor) {
		CursorReader.readCursor(reader, (Cursor) cursor);
	}
}

/*
 * Adapts a RowReader to CursorCallback2. Each accepted object is cast to Cursor and passed,
 * together with the held processor, to RowReader.readCursor. A non-Cursor argument fails the cast.
 */
package unnamed;

import android.database.Cursor;

public final class CursorProcessorAdapter implements CursorCallback2 {

	public final RowReader processor;

	public CursorProcessorAdapter(RowReader processor) {
		this.processor = processor;
	}

	public static CursorCallback2 create(RowReader processor) {
		return new CursorProcessorAdapter(processor);
	}

	@Override
	public void accept(Object cursor) {
		RowReader.readCursor(processor, (Cursor) cursor);
	}
}

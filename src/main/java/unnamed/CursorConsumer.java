/*
 * Wraps a handler and a callback as a callback, so each accepted value is cast to Cursor and
 * passed with both to CursorHandler.handle.
 */
package unnamed;

import android.database.Cursor;

public final class CursorConsumer implements CursorCallback2 {
  public final CursorHandler owner;
  public final CursorCallback2 callback;

  public CursorConsumer(CursorHandler owner, CursorCallback2 callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static CursorCallback2 create(CursorHandler owner,
      CursorCallback2 callback
  ) {
    return new CursorConsumer(owner, callback);
  }

  @Override public void accept(Object o) {
    // A value that is not a Cursor throws ClassCastException here.
    CursorHandler.handle(owner, callback, (Cursor) o);
  }
}

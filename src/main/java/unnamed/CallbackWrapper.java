/*
 * CursorCallback2 that casts each accepted value to Cursor and hands it, with the wrapped
 * listener, to CursorStore.deliver; a non-Cursor value throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;

public final class CallbackWrapper implements CursorCallback2 {
    public final CursorCallback2 listener;

    public CallbackWrapper(CursorCallback2 listener) {
        this.listener = listener;
    }

    public static CursorCallback2 wrap(CursorCallback2 listener) {
        return new CallbackWrapper(listener);
    }

    @Override
    public final void accept(Object value) {
        CursorStore.deliver(this.listener, (Cursor)value);
    }
}

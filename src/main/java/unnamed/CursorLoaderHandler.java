/*
 * Adapts a CursorHandler to CursorCallback2: the factory wraps a handler, and each accepted value
 * is handed with it to CursorHandler.handle.
 */
package unnamed;

import android.database.Cursor;

public final class CursorLoaderHandler implements CursorCallback2 {
    private final CursorHandler loader;

    private CursorLoaderHandler(CursorHandler loader) {
        this.loader = loader;
    }

    public static CursorCallback2 create(CursorHandler loader) {
        return new CursorLoaderHandler(loader);
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Cursor throws ClassCastException here.
        CursorHandler.handle(loader, (Cursor)value);
    }
}

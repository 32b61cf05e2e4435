package unnamed;

import android.os.Bundle;

/**
 * R8 name of a measurement-library class, with only what BackgroundRunnable reads.
 * It is the current screen, which writes itself into an event's bundle; a null screen writes nothing.
 */
public abstract class gs0 {
    /**
     * Null-safe form; a null screen leaves the bundle as it is.
     */
    public static void a(gs0 screen, Bundle bundle, boolean overwrite) {
        if (screen != null) {
            screen.a(bundle, overwrite);
        }
    }

    /**
     * overwrite is passed through unchanged from the static form.
     */
    public abstract void a(Bundle bundle, boolean overwrite);
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its shared preferences.
 */
public class KeyValueStore {

    /**
     * Renaming this file name makes the app read a different file, and the saved settings are
     * lost.
     */
    public static final String PREFERENCES_NAME = "ru.ixteto.apps.sixpractices.PREFERENCES";

    public final SharedPreferences preferences;

    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static KeyValueStore getInstance(Context context) {
        // Uses the application context; each call makes a new wrapper over the same file.
        return new KeyValueStore(context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    // null when the key was never written
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    // a null value removes the key
    public void putString(String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    // false when the key was never written
    public boolean getBoolean(String key) {
        // A value stored under the key with another type throws ClassCastException.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

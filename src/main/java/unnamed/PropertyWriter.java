/*
 * Fluent writer of keyed values: each put method returns a PropertyWriter for chaining and may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface PropertyWriter {
    PropertyWriter putLong(String key, long value) throws IOException;

    PropertyWriter putValue(String key, Object value) throws IOException;

    PropertyWriter putInt(String key, int value) throws IOException;

    PropertyWriter putBoolean(String key, boolean value) throws IOException;
}

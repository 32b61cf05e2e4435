/*
 * Thin wrappers around android.util.Base64. Each method returns null for a null argument and
 * otherwise passes the input straight to the platform codec with a fixed flag value: 11 for the
 * url-safe pair and 10 for the no-wrap pair.
 */
package unnamed;

import android.util.Base64;

public final class Base64Utils {

    public static byte[] decodeUrlSafe(String str) {
        if (str == null) {
            return null;
        }
        return Base64.decode(str, 11);
    }

    public static byte[] decodeNoWrap(String str) {
        if (str == null) {
            return null;
        }
        return Base64.decode(str, 10);
    }

    public static String encodeUrlSafe(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, 11);
    }

    public static String encodeNoWrap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, 10);
    }
}

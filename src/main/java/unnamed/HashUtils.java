package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest measurement hashes ids with; null where the platform lacks it.
 */
public final class HashUtils {
    public static MessageDigest getMessageDigest() {
        try {
            // A new instance each call; MessageDigest is not thread-safe, so do not share one
            // across threads.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

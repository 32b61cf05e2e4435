package unnamed;

/**
 * Hears when the last backup was made: its time in milliseconds as text, or else an error code or
 * message.
 */
public interface MetadataCallback {
    /**
     * Both outcomes arrive in this one string.
     */
    void onResult(String result);
}

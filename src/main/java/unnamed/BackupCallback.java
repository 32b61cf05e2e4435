package unnamed;

/**
 * Hears how a backup or a restore goes; errors come as the codes of NotificationMaps.errorMessageIds.
 */
public interface BackupCallback {
    // Percent of the bytes moved.
    void onProgress(double percent);

    void onSuccess();

    /**
     * The screen turns the code into its message through Messages.messageIdFor.
     */
    void onError(String code);
}

package unnamed;

/**
 * The consent the user gave for measurement.
 */
public interface ConsentSettings {
    // Whether the advertising id may be read.
    boolean isAllowed();

    /**
     * Consent for analytics storage, asked apart from the advertising id above.
     */
    boolean isAnalyticsStorageGranted();
}

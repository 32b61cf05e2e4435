package unnamed;

/**
 * The app that a measurement call is made for.
 */
public final class PropertyCallback {
    /**
     * Fixed at construction.
     */
    public final String appId;

    public PropertyCallback(String appId) {
        this.appId = appId;
    }
}

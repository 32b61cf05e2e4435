package unnamed;

/**
 * The measurement config: its flags and how long a looked-up advertising id stays fresh.
 */
public interface AppConfig {
    boolean isEnabled(String flag);

    /**
     * Given per app id, so each app can keep its looked-up id for a different time.
     */
    long getRefreshInterval(String appId);
}

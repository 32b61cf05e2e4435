package unnamed;

/**
 * Whether measurement honours the consent settings.
 */
public final class ConsentFeature {
    /**
     * volatile so a change made on one thread is seen by readers on others.
     */
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}

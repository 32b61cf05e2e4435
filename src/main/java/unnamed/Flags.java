package unnamed;

/**
 * Names of the measurement config flags.
 */
public final class Flags {
    /**
     * This key text must match the flag's name in the config.
     */
    public static final String CONSENT_CHECK = "consent_check";
}

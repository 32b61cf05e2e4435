package unnamed;

/**
 * Provides a new ProvidedService.
 */
public final class ServiceModule {
    /**
     * Every call returns a new instance; nothing is cached.
     */
    public static ProvidedService createService() {
        return new ProvidedService();
    }
}

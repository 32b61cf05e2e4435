package unnamed;

/**
 * The service that ServiceModule provides.
 */
public final class ProvidedService {
}

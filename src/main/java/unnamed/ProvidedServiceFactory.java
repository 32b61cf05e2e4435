/*
 * Singleton ValueFactory whose get calls ServiceModule.createService on every call. If that
 * returns null, Preconditions.checkNotNull throws NullPointerException.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class ProvidedServiceFactory implements ValueFactory<ProvidedService> {
  
  public static final ProvidedServiceFactory INSTANCE = new ProvidedServiceFactory();

  public static ProvidedServiceFactory getInstance() {
    return INSTANCE;
  }

  public static ProvidedService provideService() {
    ProvidedService service = ServiceModule.createService();
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public ProvidedService get() {
    return provideService();
  }
}

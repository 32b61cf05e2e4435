/*
 * Lazily creates one PackageQuery through a static instance and returns the same object on later
 * calls. The method is synchronized, so concurrent first calls build only one. It prefers the
 * application context, falling back to the given context when that is null.
 */
package unnamed;

import android.content.Context;

public class ServiceProvider {

    public PackageQuery service = null;
    public static ServiceProvider instance = new ServiceProvider();

    public static PackageQuery getService(Context context) {
        return instance.getOrCreateService(context);
    }

    public final synchronized PackageQuery getOrCreateService(Context context) {
        if (service == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext()
                    : context;
            service = new PackageQuery(app);
        }
        return service;
    }
}

/*
 * Exposes a Context2 through the ComponentProvider getters: its owner goes to ComponentBase, and
 * each getter forwards to the wrapped component on every call rather than keeping the result.
 */
package unnamed;

import com.google.common.base.Preconditions;

public class AppComponentWrapper extends ComponentBase implements ComponentProvider {
    public final Context2 component;

    public AppComponentWrapper(Context2 component) {
        super(component.getOwner());
        Preconditions.checkNotNull(component);
        this.component = component;
    }

    public AppConfig getConfig() {
        return component.config();
    }

    public AppRepository getRepository() {
        return component.repository();
    }

    public AppCache getCache() {
        return component.cache();
    }

}

package unnamed;

/**
 * Runs queries against the measurement store.
 */
public interface QueryHost {
    Component getComponent();

    /**
     * Static form of host.getComponent(); a null host throws NullPointerException.
     */
    static Component getComponent(QueryHost host) {
        return host.getComponent();
    }

    /**
     * The component whose store is queried.
     */
    interface Component {
        void ensureReady();

        Store getStore();
    }

    /**
     * Answers queries of three strings.
     */
    interface Store {
        Object query(String first, String second, String third);
    }
}

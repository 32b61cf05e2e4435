package unnamed;

/**
 * Gives the stored result for its configured key.
 */
public interface ResultProvider {
    Store getStore();

    Config getConfig();

    /**
     * Loads results by key.
     */
    interface Store {
        Object load(Object key);
    }

    /**
     * Names the key of the result to load.
     */
    interface Config {
        /**
         * The key handed to Store.load.
         */
        String getKey();
    }
}

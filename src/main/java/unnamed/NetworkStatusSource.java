package unnamed;

/**
 * Tells its listeners when the network becomes reachable or unreachable.
 */
public interface NetworkStatusSource {
    /**
     * The listener hears each later change, as REACHABLE or UNREACHABLE.
     */
    void addListener(ValueListener<NetworkStatus> listener);

    /**
     * Whether the network can be reached.
     */
    enum NetworkStatus {
        REACHABLE,
        UNREACHABLE
    }

    /**
     * Receives values.
     */
    interface ValueListener<T> {
        void onValue(T value);
    }
}

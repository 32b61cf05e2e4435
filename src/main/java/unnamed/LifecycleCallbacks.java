/*
 * A ContentLoader that is also told when it has started and when it has stopped.
 */
package unnamed;

public interface LifecycleCallbacks extends ContentLoader {
    void onStarted();
    void onStopped();
}

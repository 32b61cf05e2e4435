/*
 * A ContentLoader that also receives string messages through onMessage.
 */
package unnamed;

public interface MessageListener extends ContentLoader {
    void onMessage(String message);
}

/*
 * Declares nothing beyond what Callbacks.FailedCallbacks already requires.
 */
package unnamed;

public interface PropertyListener extends Callbacks.FailedCallbacks {
}

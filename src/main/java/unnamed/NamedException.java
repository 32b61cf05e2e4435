/*
 * Subclass of Callbacks whose constructor takes a name but does not store it.
 */
package unnamed;

public class NamedException extends Callbacks {
   public NamedException(String name) {}
}

/*
 * Marker interface that extends Bindable and adds no members.
 */
package unnamed;

public interface BindableMarker extends Bindable {
}

package unnamed;

/**
 * Something a view can be bound to.
 */
public interface Bindable {
}

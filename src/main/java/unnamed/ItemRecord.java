package unnamed;

/**
 * An item that an ItemsCallback receives.
 */
public interface ItemRecord {
}

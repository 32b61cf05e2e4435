package unnamed;

/**
 * The record of an Entry in a ViewStore.
 */
public interface EntryRecord {
}

/*
 * Declares reads and writes for a stored version state, single entry records, and sets of document
 * keys that come with a count.
 */
package unnamed;

public interface ViewStore {
    Version getState();

    EntryRecord getEntry(Entry entry);

    PersistentSet<DocKey> getEntries(int batchId);

    int getCount();

    void setState(Version viewState);

    void addEntry(EntryRecord entry);

    void setEntry(EntryRecord entry);

    void setEntries(PersistentSet<DocKey> docs, int entriesCount);

    void addEntries(PersistentSet<DocKey> docs, int entriesCount);
}

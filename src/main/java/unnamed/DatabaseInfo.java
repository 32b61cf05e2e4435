/*
 * Immutable value holding a database id, name, host and persistence flag. All four are set once in
 * the constructor and read through plain getters.
 */
package unnamed;

/** DatabaseInfo holds the database identifier and connection options. */
public final class DatabaseInfo {
    public final DatabaseId databaseId;
    public final String name;
    public final String host;
    public final boolean persistent;

    public DatabaseInfo(DatabaseId databaseId, String name, String host, boolean persistent) {
        this.databaseId = databaseId;
        this.name = name;
        this.host = host;
        this.persistent = persistent;
    }

    public DatabaseId getDatabaseId() {
        return databaseId;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public String toString() {
        // The text shows only the id and host; the name and the persistence flag are left out.
        return "DatabaseInfo(" + "databaseId:" + databaseId + " host:" + host + ")";
    }
}

// Stand-in for Firebase Storage's object metadata: when the object was last written.
package unnamed;

public class FileMetadata {

    public final long updated;

    public FileMetadata(long updated) {
        this.updated = updated;
    }

    // Milliseconds since 1970, as a decimal string.
    public String getUpdatedTime() {
        return String.valueOf(updated);
    }
}

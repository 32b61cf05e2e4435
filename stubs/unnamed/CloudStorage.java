// Stand-in for Firebase Storage (FirebaseStorage): the cloud bucket is a local folder, the system
// property "cloudstorage.dir" (by default "cloud-storage" in the temp folder), outside the app's
// data as the cloud is.
package unnamed;

import java.io.File;

public class CloudStorage {

    public final File root;

    public CloudStorage(File root) {
        this.root = root;
    }

    /**
     * A new instance per call in this stub, unlike FirebaseStorage's one per app.
     */
    public static CloudStorage getInstance() {
        String tmp = System.getProperty("java.io.tmpdir");
        return new CloudStorage(new File(System.getProperty("cloudstorage.dir", new File(tmp, "cloud-storage").getPath())));
    }

    public StorageRef getReference() {
        return new StorageRef(root);
    }
}

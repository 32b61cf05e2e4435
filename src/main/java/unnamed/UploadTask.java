/*
 * Runnable posted by BackupManager that starts uploading the file at uri to the storage reference.
 * It attaches failure, success and progress listeners, and each of them reports to callback.
 */
package unnamed;

import android.net.Uri;

public class UploadTask implements Runnable {

    public final StorageRef reference;
    public final Uri uri;
    public final BackupCallback callback;

    public UploadTask(BackupManager backupManager, StorageRef ref, Uri dbPath, BackupCallback callback){
        this.reference = ref;
        this.uri = dbPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        final TransferTask task = reference.upload(uri);
        task.addOnFailureListener(new UploadFailureListener(this));
        task.addOnSuccessListener(new UploadSuccessListener(this));
        task.addOnProgressListener(new UploadProgressListener(this));
    }
}

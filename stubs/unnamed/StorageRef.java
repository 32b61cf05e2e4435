// Stand-in for Firebase Storage's StorageReference: an object path under the storage folder (see
// CloudStorage). A transfer is done at once on the calling thread; its listeners hear of it on the
// main thread.
package unnamed;

import android.net.Uri;

import com.google.firebase.storage.StorageException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageRef {

    public final File file;

    public StorageRef(File file) {
        this.file = file;
    }

    public StorageRef child(String path) {
        return new StorageRef(new File(file, path));
    }

    // Uploads a local file ("file:" uri), overwriting the object.
    public FileUpload upload(Uri uri) {
        FileUpload task = new FileUpload();
        transfer(new File(uri.getPath()), file, task);
        return task;
    }

    public FileDownload download(File target) {
        FileDownload task = new FileDownload();
        transfer(file, target, task);
        return task;
    }

    public TransferTask<FileMetadata> getMetadata() {
        TransferTask<FileMetadata> task = new TransferTask<>();
        if (file.isFile()) {
            task.finish(new FileMetadata(file.lastModified()), null);
        } else {
            task.finish(null, notFound(file));
        }
        return task;
    }

    public static StorageException notFound(File file) {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "No object at " + file);
    }

    // Copies the file, reporting progress after each block.
    public static void transfer(File from, File to, TransferTask<TransferTask.Snapshot> task) {
        if (!from.isFile()) {
            task.finish(null, notFound(from));
            return;
        }
        long total = from.length();
        try {
            to.getParentFile().mkdirs();
            InputStream in = new FileInputStream(from);
            // A failed copy can leave a partial object, unlike Cloud Storage, where an upload
            // replaces the object only once complete.
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[16384];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    task.progress(new TransferTask.Snapshot(done, total));
                }
            } finally {
                in.close();
                out.close();
            }
            task.finish(new TransferTask.Snapshot(total, total), null);
        } catch (Exception e) {
            task.finish(null, new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
    }
}

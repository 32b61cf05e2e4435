/*
 * Backs up and restores the app's SQLite database file through cloud storage at
 * users_backups/<user>/MainApp_db, and reads the last-updated time of that object. Each public
 * operation first checks the network and reports failure to the callback as a string code. Uploads
 * and downloads are posted to the background executor, and they report progress, success or error
 * through BackupCallback. A restore downloads into a temp file first, then resets Room and the
 * cached data source before it overwrites the database file on disk.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Preconditions;
import com.google.firebase.storage.StorageException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.ixteto.apps.sixpractices.data.source.local.AppDataBase;

public class BackupManager {

    public final Context context;
    public AppExecutors executor;
    /**
     * Set by the first getInstance call and not replaced afterwards.
     */
    public static BackupManager instance;
    /**
     * Shared by all instances; the instance initializer reassigns it from
     * CloudStorage.getInstance() each time a BackupManager is constructed.
     */
    public static CloudStorage storage;

    {
        storage = CloudStorage.getInstance();
    }

    public BackupManager(Context context, AppExecutors executor){
        this.context = context;
        this.executor = executor;
    }

    /**
     * Static accessor that the restore listener uses to reach the outer instance's context.
     */
    public static Context getContext(BackupManager backupManager){
        return backupManager.context;
    }

    /**
     * A null user or callback throws NullPointerException. With no network it reports
     * NETWORK_EXCEPTION synchronously and starts nothing.
     */
    public void uploadBackup(final String user, final BackupCallback callback){
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        if(!DateUtils.isNetworkAvailable(context)){
            callback.onError("NETWORK_EXCEPTION");
            return;
        }
        StorageRef ref = storage.getReference();
        // Opens the database if nothing has yet, so that it can be checkpointed.
        AppDataBase.getInstance(context);
        // Only the main MainApp_db file is uploaded, so committed pages still in the write-ahead
        // log must be checkpointed into it first. If the checkpoint fails, the callback gets
        // EXCEPTION and no upload starts.
        if(AppDataBase.walCheckpoint()){
        Uri dbPath = Uri.fromFile(context.getDatabasePath("MainApp_db"));
        // For user abc the object path becomes users_backups/abc/MainApp_db, which is the same
        // path that restore and metadata read.
        ref = ref.child("users_backups/"+user+"/MainApp_db");
        UploadTask uploadTask = new UploadTask(this, ref, dbPath, callback);
        // UploadTask starts the upload and attaches its listeners off the calling thread.
        executor.backgroundExecutor().execute(uploadTask);
        } else {
            callback.onError("EXCEPTION");
        }
    }

    /**
     * Lazily creates the shared instance; the context and executor from the first call are kept,
     * and later arguments are ignored.
     */
    public static BackupManager getInstance(Context context, AppExecutors executor){
        if(instance == null){
            instance = new BackupManager(context, executor);
        }
        return instance;
    }

    public void restoreBackup(final String user, final BackupCallback callback){
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        if(!DateUtils.isNetworkAvailable(context)){
            callback.onError("NETWORK_EXCEPTION");
            return;
        }
        final StorageRef ref =
                storage.getReference().child("users_backups/"+user+"/MainApp_db");
        // If the temp file cannot be created, the error is reported and nothing is downloaded.
        File tmpFile = null;
        try {
            // A null suffix makes File.createTempFile use .tmp in the default temporary directory.
            tmpFile = File.createTempFile("dbbackup", (String)null);
        } catch (IOException e) {
            callback.onError(e.getLocalizedMessage());
            return;
        }
        // Final copy so the anonymous classes below can capture it.
        final File tempFile = tmpFile;
        Runnable downloadTask = new Runnable() {
            @Override
            public void run() {
                // The download goes into the temp file rather than the live database, so a failed
                // transfer leaves the existing database untouched.
                final TransferTask task = ref.download(tempFile);
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The partial temp file is removed before the storage error code is mapped
                        // to OBJECT_NOT_FOUND, RETRY_LIMIT_EXCEEDED or EXCEPTION.
                        tempFile.delete();
                        int errorCode = ((StorageException) e).getErrorCode();
                        switch (errorCode){
                            case StorageException.ERROR_OBJECT_NOT_FOUND:
                                callback.onError("OBJECT_NOT_FOUND");
                                break;
                            case StorageException.ERROR_RETRY_LIMIT_EXCEEDED:
                                callback.onError("RETRY_LIMIT_EXCEEDED");
                                break;
                            default:
                                callback.onError("EXCEPTION");
                        }
                    }
                });
                task.addOnSuccessListener(new OnSuccessListener<FileDownload.Snapshot>() {
                    @Override
                    public void onSuccess(FileDownload.Snapshot taskSnapshot) {
                        File dbFile = BackupManager.getContext(BackupManager.this).
                                getDatabasePath("MainApp_db");
                        // Room lets go of the file before it is replaced, and the sessions cache
                        // goes, so the app reads the restored data next.
                        AppDataBase.reset();
                        CachedDataSource.instance = null;
                        try {
                            FileInputStream inStream = new FileInputStream(tempFile);
                            FileOutputStream outStream = new FileOutputStream(dbFile);
                            // SQLite keeps -wal and -shm files beside the database; deleting the
                            // old ones stops a stale write-ahead log from being applied over the
                            // restored file.
                            String walFileName = dbFile.getParent() + "/MainApp_db-wal";
                            String shmFileName = dbFile.getParent() + "/MainApp_db-shm";
                            File walFile = new File(walFileName);
                            File shmFile = new File(shmFileName);
                            walFile.delete();
                            shmFile.delete();
                            // onSuccess is reached only after the copy finishes; any exception
                            // while opening, copying or deleting is reported with its localized
                            // message instead.
                            DateUtils.copy(inStream, outStream);
                            tempFile.delete();
                        } catch (Exception e) {
                            callback.onError(e.getLocalizedMessage());
                            return;
                        }
                        callback.onSuccess();
                    }
                });
                task.addOnProgressListener(new ProgressListener<FileDownload.Snapshot>() {
                    @Override
                    public void onProgress(FileDownload.Snapshot taskSnapshot) {
                        // Percentage of the transfer: 512 of 2048 bytes gives 25.0.
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        callback.onProgress(progress);
                    }
                });
            }
        };
        executor.backgroundExecutor().execute(downloadTask);
    }

    /**
     * Reports everything through one onResult call: NETWORK_EXCEPTION when offline, otherwise the
     * object's getUpdatedTime value on success, or the exception message on failure.
     */
    public void fetchBackupMetadata(String user, MetadataCallback callback){
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        if(!DateUtils.isNetworkAvailable(context)){
            callback.onResult("NETWORK_EXCEPTION");
            return;
        }
        final StorageRef ref = storage.getReference().child("users_backups/"+user+"/MainApp_db");
        ref.getMetadata().addOnSuccessListener(new OnSuccessListener<FileMetadata>() {
            @Override
            public void onSuccess(FileMetadata storageMetadata) {
                callback.onResult(storageMetadata.getUpdatedTime());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(e.getMessage());
            }
        });
    }
}

/*
 * Converts upload snapshots into a percentage for the task's callback.
 */
package unnamed;

public class UploadProgressListener implements ProgressListener<FileUpload.Snapshot> {

    public final UploadTask task;

    public UploadProgressListener(UploadTask uploadTask){
        this.task = uploadTask;
    }

    @Override
    public void onProgress(FileUpload.Snapshot snapshot) {
        // For example, 1024 of 4096 bytes sent gives 25.0.
        double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
        task.callback.onProgress(progress);
    }
}

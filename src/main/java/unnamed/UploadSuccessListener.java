/*
 * Signals the task's callback once the upload succeeds; the snapshot itself is not used.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public class UploadSuccessListener implements OnSuccessListener<FileUpload.Snapshot> {

    public final UploadTask task;

    public UploadSuccessListener(UploadTask uploadTask){
        this.task = uploadTask;
    }

    @Override
    public void onSuccess(FileUpload.Snapshot snapshot) {
        task.callback.onSuccess();
    }
}

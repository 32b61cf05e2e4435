/*
 * Reports any upload failure to the task's callback as EXCEPTION, without the exception's details.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public class UploadFailureListener implements OnFailureListener {

    public final UploadTask task;

    public UploadFailureListener(UploadTask uploadTask){
        this.task = uploadTask;
    }

    @Override
    public void onFailure(Exception e) {
        task.callback.onError("EXCEPTION");
    }
}

package unnamed;

public class UploadFailureListener implements FailureListener {

    public final UploadTask task;

    public UploadFailureListener(UploadTask uploadTask){
        this.task = uploadTask;
    }

    @Override
    public void onFailure(Exception e) {
        // Every upload failure becomes the single code "EXCEPTION", whatever its cause.
        task.callback.onError("EXCEPTION");
    }
}

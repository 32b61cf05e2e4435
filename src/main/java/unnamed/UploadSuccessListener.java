package unnamed;

/**
 * Reports a finished upload by calling the callback's onSuccess.
 */
public class UploadSuccessListener implements Consumer<FileUpload.Snapshot> {

    public final UploadTask task;

    public UploadSuccessListener(UploadTask uploadTask){
        this.task = uploadTask;
    }

    @Override
    public void accept(FileUpload.Snapshot snapshot) {
        task.callback.onSuccess();
    }
}

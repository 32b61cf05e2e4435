// Stand-in for Firebase Storage's upload task: a file copied into the storage folder (see StorageRef).
package unnamed;

public class FileUpload extends TransferTask<TransferTask.Snapshot> {
}

// Stand-in for Firebase Storage's file download task: an object copied out of the storage folder
// (see StorageRef).
package unnamed;

public class FileDownload extends TransferTask<TransferTask.Snapshot> {
}

// Stand-in for Firebase Storage's failure listener: takes the StorageException a task failed with.
package unnamed;

public interface FailureListener {
    void onFailure(Exception e);
}

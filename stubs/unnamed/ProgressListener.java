// Stand-in for Firebase Storage's progress listener: takes a transfer's snapshot as bytes move.
package unnamed;

public interface ProgressListener<T> {
    void onProgress(T snapshot);
}

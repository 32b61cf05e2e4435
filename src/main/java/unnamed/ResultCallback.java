/*
 * Single-method callback that receives a result of type R once it is available.
 */
package unnamed;

public interface ResultCallback<R> {
    public void onResult(R result);
}

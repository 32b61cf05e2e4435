/*
 * Single-method callback that turns a result into a follow-up Task; it may throw IOException or
 * JSONException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.json.JSONException;

public interface ContinuationStep<TResult, TContinuationResult> {
    public Task<TContinuationResult> continueWith(TResult result) throws IOException, JSONException;
}

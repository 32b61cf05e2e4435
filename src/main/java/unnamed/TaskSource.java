package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Listener that a task calls with itself once it completes.
 */
public interface TaskSource<TResult> extends OnCompleteListener<TResult> {
}

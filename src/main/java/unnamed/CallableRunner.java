/*
 * Wraps a Callable so that any executor can run it. A returned value, including null, becomes the
 * task's result. A thrown Exception becomes the task's failure. Errors are not caught and pass
 * through to the running thread.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/**
 * Runs the callable and reports its outcome to the TaskCompletionSource.
 */
public final class CallableRunner implements Runnable {

	public final TaskCompletionSource taskSource;

	public final Callable callable;

	public CallableRunner(TaskCompletionSource taskSource, Callable callable) {
		this.taskSource = taskSource;
		this.callable = callable;
	}

	@Override
	public final void run() {
		try {
			taskSource.setResult(callable.call());
		} catch (Exception e) {
			taskSource.setException(e);
		}
	}
}

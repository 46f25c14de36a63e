// Stand-in for the de.obvara tools framework: a result that is finished, failed or cancelled once.
package de.obvara.tools.concurrent;

import de.obvara.tools.functor.FunctorCancelledException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Promise<R> {

	private final String name;

	private final CompletableFuture<R> future = new CompletableFuture<R>();

	private final List<ITaskCallback<R>> callbacks = new ArrayList<ITaskCallback<R>>();

	private Exception exception;

	public Promise(String name) {
		this.name = name;
	}

	public void addTaskCallback(ITaskCallback<R> callback) {
		synchronized (callbacks) {
			if (!future.isDone()) {
				callbacks.add(callback);
				return;
			}
		}
		callBack(callback);
	}

	public void removeTaskCallback(ITaskCallback<R> callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	public void finish(R result) {
		complete(null, result);
	}

	public void fail(Exception e) {
		complete(e, null);
	}

	private void complete(Exception e, R result) {
		List<ITaskCallback<R>> tempCallbacks;
		synchronized (callbacks) {
			if (future.isDone()) {
				return;
			}
			exception = e;
			if (e instanceof FunctorCancelledException) {
				future.cancel(false);
			} else if (e != null) {
				future.completeExceptionally(e);
			} else {
				future.complete(result);
			}
			tempCallbacks = new ArrayList<ITaskCallback<R>>(callbacks);
			callbacks.clear();
		}
		for (ITaskCallback<R> callback : tempCallbacks) {
			callBack(callback);
		}
	}

	public R get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	public R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	public boolean isCancelled() {
		return future.isCancelled();
	}

	public boolean isDone() {
		return future.isDone();
	}

	private void callBack(ITaskCallback<R> callback) {
		if (exception == null) {
			callback.finished(future.getNow(null));
		} else {
			callback.failed(new TaskFailed(exception, future.isCancelled()));
		}
	}

	@Override
	public String toString() {
		return name;
	}
}

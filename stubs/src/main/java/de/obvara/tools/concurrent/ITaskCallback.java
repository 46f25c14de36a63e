// Stand-in for the de.obvara tools framework: the callback of a promise.
package de.obvara.tools.concurrent;

public interface ITaskCallback<R> {

	public void failed(TaskFailed exception);

	public void finished(R result);
}

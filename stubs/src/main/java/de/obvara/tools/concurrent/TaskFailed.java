// Stand-in for the de.obvara tools framework: the failure handed to a task callback.
package de.obvara.tools.concurrent;

public class TaskFailed {

	private final Throwable cause;

	private final boolean cancellation;

	public TaskFailed(Throwable cause, boolean cancellation) {
		this.cause = cause;
		this.cancellation = cancellation;
	}

	public Throwable getCause() {
		return cause;
	}

	public boolean isCancellation() {
		return cancellation;
	}
}

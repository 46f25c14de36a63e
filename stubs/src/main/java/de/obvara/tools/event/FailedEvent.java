// Stand-in for the de.obvara tools framework: the failed end of a processing, with its exception.
package de.obvara.tools.event;

public class FailedEvent extends Event {

	public static final EventType ID = new EventType("failed");

	private final Exception exception;

	public FailedEvent(Object source, Exception exception) {
		super(source);
		this.exception = exception;
	}

	@Override
	public EventType getEventType() {
		return ID;
	}

	public Exception getException() {
		return exception;
	}
}

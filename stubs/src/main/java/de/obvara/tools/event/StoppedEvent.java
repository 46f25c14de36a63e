// Stand-in for the de.obvara tools framework: the stopped event of an object's lifecycle.
package de.obvara.tools.event;

public class StoppedEvent extends Event {

	public static final EventType ID = new EventType("stopped");

	public StoppedEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

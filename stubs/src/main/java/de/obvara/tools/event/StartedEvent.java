// Stand-in for the de.obvara tools framework: the started event of an object's lifecycle.
package de.obvara.tools.event;

public class StartedEvent extends Event {

	public static final EventType ID = new EventType("started");

	public StartedEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

// Stand-in for the de.obvara tools framework: the created event of an object's lifecycle.
package de.obvara.tools.event;

public class CreatedEvent extends Event {

	public static final EventType ID = new EventType("created");

	public CreatedEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

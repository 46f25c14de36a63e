// Stand-in for the de.obvara tools framework: the deactivated event of an object's lifecycle.
package de.obvara.tools.event;

public class DeactivatedEvent extends Event {

	public static final EventType ID = new EventType("deactivated");

	public DeactivatedEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

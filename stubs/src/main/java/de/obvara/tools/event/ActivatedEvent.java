// Stand-in for the de.obvara tools framework: the activated event of an object's lifecycle.
package de.obvara.tools.event;

public class ActivatedEvent extends Event {

	public static final EventType ID = new EventType("activated");

	public ActivatedEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

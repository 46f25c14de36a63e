// Stand-in for the de.obvara tools framework: the destroyed event of an object's lifecycle.
package de.obvara.tools.event;

public class DestroyedEvent extends Event {

	public static final EventType ID = new EventType("destroyed");

	public DestroyedEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

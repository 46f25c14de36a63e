// Stand-in for the de.obvara tools framework: the cancel event of an object's lifecycle.
package de.obvara.tools.event;

public class CancelEvent extends Event {

	public static final EventType ID = new EventType("cancel");

	public CancelEvent(Object source) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

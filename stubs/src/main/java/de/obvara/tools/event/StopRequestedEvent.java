// Stand-in for the de.obvara tools framework: a request to stop, which a listener may veto.
package de.obvara.tools.event;

import java.util.Set;

public class StopRequestedEvent extends Event {

	public static final EventType ID = new EventType("stopRequested");

	public StopRequestedEvent(Object source, Set visited) {
		super(source);
	}

	@Override
	public EventType getEventType() {
		return ID;
	}
}

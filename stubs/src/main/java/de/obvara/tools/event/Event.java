// Stand-in for the de.obvara tools framework: an event sent to notification listeners.
package de.obvara.tools.event;

public abstract class Event {

	private final Object source;

	private boolean vetoed = false;

	public Event(Object source) {
		this.source = source;
	}

	public abstract EventType getEventType();

	public Object getSource() {
		return source;
	}

	public boolean isVetoed() {
		return vetoed;
	}

	public void veto() {
		vetoed = true;
	}
}

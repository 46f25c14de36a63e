// Stand-in for the de.obvara tools framework: the successful end of a processing, with its result.
package de.obvara.tools.event;

public class OkEvent extends Event {

	public static final EventType ID = new EventType("ok");

	private final Object result;

	public OkEvent(Object source, Object result) {
		super(source);
		this.result = result;
	}

	@Override
	public EventType getEventType() {
		return ID;
	}

	public Object getResult() {
		return result;
	}
}

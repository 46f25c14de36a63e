// Stand-in for the de.obvara tools framework: the change of an attribute of an object.
package de.obvara.tools.event;

public class AttributeChangedEvent extends Event {

	public static final EventType ID = new EventType("attributeChanged");

	private final Object attribute;

	private final Object oldValue;

	private final Object newValue;

	public AttributeChangedEvent(Object source, Object attribute, Object oldValue, Object newValue) {
		super(source);
		this.attribute = attribute;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getAttribute() {
		return attribute;
	}

	@Override
	public EventType getEventType() {
		return ID;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Object getOldValue() {
		return oldValue;
	}
}

// Stand-in for the de.obvara tools framework: the type listeners register for.
package de.obvara.tools.event;

public class EventType {

	private final String name;

	public EventType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}

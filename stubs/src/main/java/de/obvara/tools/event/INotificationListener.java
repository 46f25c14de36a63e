// Stand-in for the de.obvara tools framework: a listener for events.
package de.obvara.tools.event;

public interface INotificationListener {

	public void handleEvent(Event event);
}

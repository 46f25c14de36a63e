// Stand-in for the de.obvara tools framework: an object that sends events to listeners.
package de.obvara.tools.event;

public interface INotificationSupport {

	public void addNotificationListener(EventType type, INotificationListener listener);

	public void removeNotificationListener(EventType type, INotificationListener listener);
}

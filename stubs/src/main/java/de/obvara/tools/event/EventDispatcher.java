// Stand-in for the de.obvara tools framework: the listeners of an object, by event type.
package de.obvara.tools.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

	private final Map<EventType, List<INotificationListener>> listeners = new HashMap<EventType, List<INotificationListener>>();

	public synchronized void add(EventType type, INotificationListener listener) {
		listeners.computeIfAbsent(type, t -> new ArrayList<INotificationListener>()).add(listener);
	}

	public synchronized void clear() {
		listeners.clear();
	}

	public synchronized void remove(EventType type, INotificationListener listener) {
		List<INotificationListener> typeListeners = listeners.get(type);
		if (typeListeners != null) {
			typeListeners.remove(listener);
		}
	}

	public void triggerEvent(Event event) {
		List<INotificationListener> typeListeners;
		synchronized (this) {
			typeListeners = new ArrayList<INotificationListener>(listeners.getOrDefault(event.getEventType(), List.of()));
		}
		for (INotificationListener listener : typeListeners) {
			listener.handleEvent(event);
		}
	}
}

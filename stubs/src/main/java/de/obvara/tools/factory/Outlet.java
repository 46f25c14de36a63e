// Stand-in for the de.obvara tools framework: the one registry of factories; hands on the events of their instances.
package de.obvara.tools.factory;

import de.obvara.tools.event.Event;
import de.obvara.tools.event.EventDispatcher;
import de.obvara.tools.event.EventType;
import de.obvara.tools.event.INotificationListener;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Outlet implements IOutlet {

	private static final Outlet INSTANCE = new Outlet();

	public static IOutlet get() {
		return INSTANCE;
	}

	private final EventDispatcher dispatcher = new EventDispatcher();

	private final Map<String, IFactory> factories = new LinkedHashMap<String, IFactory>();

	@Override
	public void addNotificationListener(EventType type, INotificationListener listener) {
		dispatcher.add(type, listener);
	}

	@Override
	public synchronized IFactory[] getFactories() {
		return factories.values().toArray(new IFactory[0]);
	}

	@Override
	public IFactory[] lookupFactories(Class resultType) {
		return Arrays.stream(getFactories()).filter(f -> resultType.isAssignableFrom(f.getResultType()))
				.toArray(IFactory[]::new);
	}

	@Override
	public synchronized IFactory lookupFactory(String id) {
		return factories.get(id);
	}

	@Override
	public synchronized void registerFactory(IFactory factory) {
		factories.put(factory.getId(), factory);
	}

	@Override
	public void removeNotificationListener(EventType type, INotificationListener listener) {
		dispatcher.remove(type, listener);
	}

	static void triggerEvent(IFactory factory, Event event) {
		if (INSTANCE.lookupFactory(factory.getId()) == factory) {
			INSTANCE.dispatcher.triggerEvent(event);
		}
	}
}

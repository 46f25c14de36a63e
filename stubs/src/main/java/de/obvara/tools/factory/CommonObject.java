// Stand-in for the de.obvara tools framework: the base of factory made objects.
package de.obvara.tools.factory;

import de.obvara.tools.component.ConfigurationException;
import de.obvara.tools.event.Event;
import de.obvara.tools.event.EventDispatcher;
import de.obvara.tools.event.EventType;
import de.obvara.tools.event.INotificationListener;
import de.obvara.tools.event.INotificationSupport;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.infoset.IElement;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonObject implements INotificationSupport {

	private static final AtomicInteger COUNTER = new AtomicInteger();

	private IArgs args = Args.create();

	private final Map<Object, Object> attributes = new HashMap<Object, Object>();

	private final String autoid = getClass().getSimpleName() + "-" + COUNTER.incrementAndGet();

	private final EventDispatcher dispatcher = new EventDispatcher();

	private IFactory factory;

	private int serial;

	@Override
	public void addNotificationListener(EventType type, INotificationListener listener) {
		dispatcher.add(type, listener);
	}

	public void configure(IElement element) throws ConfigurationException {
		// nothing to configure here
	}

	public IArgs getArgs() {
		return args;
	}

	public Map<Object, Object> getAttributes() {
		return attributes;
	}

	public String getAutoid() {
		return autoid;
	}

	public EventDispatcher getDispatcher() {
		return dispatcher;
	}

	public IFactory getFactory() {
		return factory;
	}

	public String getLogLabel() {
		return "[" + autoid + "]";
	}

	public int getSerial() {
		return serial;
	}

	@Override
	public void removeNotificationListener(EventType type, INotificationListener listener) {
		dispatcher.remove(type, listener);
	}

	void setArgs(IArgs args) {
		this.args = args;
	}

	public void setContext(Object context) throws ConfigurationException {
		// no context needed here
	}

	public void setFactory(IFactory factory) {
		this.factory = factory;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	protected void triggerEvent(Event event) {
		dispatcher.triggerEvent(event);
		if (factory != null) {
			Outlet.triggerEvent(factory, event);
		}
	}
}

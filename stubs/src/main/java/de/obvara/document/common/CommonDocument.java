// Stand-in for the de.obvara document framework: the base of documents: attributes, listeners, acquire handles, locator and changed flag.
package de.obvara.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.tools.event.AttributeChangedEvent;
import de.obvara.tools.event.EventDispatcher;
import de.obvara.tools.event.EventType;
import de.obvara.tools.event.INotificationListener;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.reflect.MethodException;
import de.obvara.tools.reflect.MethodExecutionException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CommonDocument<M> implements IDocument<M> {

	public static final String ATTR_CHANGED = "changed";

	public static final String ATTR_LOCATOR = "locator";

	private final Map<Object, Object> attributes = new HashMap<Object, Object>();

	private boolean changed = false;

	private final EventDispatcher dispatcher = new EventDispatcher();

	private final Set<Object> handles = new HashSet<Object>();

	private ILocator locator;

	private final IDocumentType type;

	protected CommonDocument(IDocumentType type, ILocator locator) {
		this.type = type;
		this.locator = locator;
	}

	@Override
	public synchronized Object acquire() {
		Object handle = new Object();
		handles.add(handle);
		return handle;
	}

	@Override
	public void addNotificationListener(EventType eventType, INotificationListener listener) {
		dispatcher.add(eventType, listener);
	}

	public synchronized int getAcquireCount() {
		return handles.size();
	}

	@Override
	public synchronized Object getAttribute(Object key) {
		return attributes.get(key);
	}

	@Override
	public ILocator getLocator() {
		return locator;
	}

	@Override
	public String getLongName() {
		return locator.getPath();
	}

	@Override
	public String getShortName() {
		return locator.getName();
	}

	@Override
	public IDocumentType getType() {
		return type;
	}

	@Override
	public Object invoke(String method, IArgs args) throws MethodException {
		try {
			return getClass().getMethod(method, IArgs.class).invoke(this, args);
		} catch (InvocationTargetException e) {
			throw new MethodExecutionException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new MethodException("can't invoke '" + method + "'", e);
		}
	}

	public boolean isChanged() {
		return changed;
	}

	@Override
	public synchronized void release(Object handle) {
		handles.remove(handle);
	}

	@Override
	public synchronized void removeAttribute(Object key) {
		attributes.remove(key);
	}

	@Override
	public void removeNotificationListener(EventType eventType, INotificationListener listener) {
		dispatcher.remove(eventType, listener);
	}

	@Override
	public synchronized void setAttribute(Object key, Object value) {
		attributes.put(key, value);
	}

	public void setChanged(boolean changed) {
		boolean oldValue = this.changed;
		this.changed = changed;
		if (oldValue != changed) {
			dispatcher.triggerEvent(new AttributeChangedEvent(this, ATTR_CHANGED, oldValue, changed));
		}
	}

	public void setLocator(ILocator locator) {
		ILocator oldValue = this.locator;
		this.locator = locator;
		dispatcher.triggerEvent(new AttributeChangedEvent(this, ATTR_LOCATOR, oldValue, locator));
	}
}

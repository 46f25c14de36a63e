// Stand-in for the de.obvara tools framework: the base of factories that create instances.
package de.obvara.tools.factory;

import de.obvara.tools.component.IStartStop;
import de.obvara.tools.event.CreatedEvent;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.preferences.IPreferences;
import de.obvara.tools.reflect.ObjectCreationException;

import java.util.Set;

public abstract class CommonInstantiatingFactory<T> implements IFactory<T>, IStartStop {

	protected final Object lock = new Object();

	protected abstract T basicCreateInstance(IArgs args) throws ObjectCreationException;

	protected void basicCreateInstanceConfig(T object, IArgs args) throws ObjectCreationException {
		if (object instanceof CommonObject) {
			((CommonObject) object).setArgs(args);
		}
	}

	protected Object basicLookupInstance(IArgs args) {
		return null;
	}

	protected void basicStop() {
		// nothing to stop here
	}

	protected boolean basicStopRequested(Set visited) {
		return true;
	}

	@Override
	public Object createInstance(IArgs args) throws ObjectCreationException {
		if (args == null) {
			args = Args.create();
		}
		Object instance = basicLookupInstance(args);
		if (instance != null) {
			return instance;
		}
		T object = basicCreateInstance(args);
		if (object == null) {
			return null;
		}
		basicCreateInstanceConfig(object, args);
		if (object instanceof CommonObject) {
			((CommonObject) object).triggerEvent(new CreatedEvent(object));
		}
		return object;
	}

	@Override
	public String getId() {
		return getClass().getName();
	}

	public IPreferences getPreferences() {
		return null;
	}

	@Override
	public void start() {
		// a factory is ready when made
	}

	@Override
	public void stop() {
		basicStop();
	}

	@Override
	public boolean stopRequested(Set visited) {
		return basicStopRequested(visited);
	}
}

/*
 * Base factory for processors. It gives each created CommonProcessor a serial, records which
 * processor is active and, when bookkeeping is on, which ones are started. CommonProcessor calls
 * activated, deactivated, started and stopped during its lifecycle. The factory's own stop and
 * stop request are passed on to each recorded instance. All shared fields are guarded by the
 * inherited lock.
 */
package de.obvara.processor.common;

import de.obvara.processor.model.IProcessor;
import de.obvara.tools.component.IStartStop;
import de.obvara.tools.factory.CommonInstantiatingFactory;
import de.obvara.tools.factory.IBookkeepingFactory;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;
import de.obvara.tools.yalf.api.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The factory base for {@link CommonProcessor}s.
 * <p>
 * It can keep track of the started processors and the active one.
 * 
 */
public abstract class CommonProcessorFactory<P extends IProcessor> extends CommonInstantiatingFactory<P> implements
		IBookkeepingFactory<P> {

	/**
	 * The instance logger.
	 * 
	 */
	private static final ILogger Log = PACKAGE.Log;

	/**
	 * Holds at most one processor: activating another replaces it, and deactivating clears it only
	 * if it is still the current one.
	 */
	private P active;

	private int counter = 0;

	/**
	 * Stays empty unless isBookkeeping returns true, so by default basicStop and
	 * basicStopRequested find nothing to visit.
	 */
	private final List<P> instances = new ArrayList<P>();

	protected void activated(P processor) {
		setActive(processor);
	}

	@Override
	protected void basicCreateInstanceConfig(P object, IArgs args) throws ObjectCreationException {
		// Serials come from a per-factory counter starting at 0, so the first instance gets 0, the
		// next 1, and so on. The counter is incremented under the lock.
		if (object instanceof CommonProcessor) {
			synchronized (lock) {
				((CommonProcessor) object).setSerial(counter++);
			}
		}
		super.basicCreateInstanceConfig(object, args);
	}

	@Override
	protected void basicStop() {
		// Iterates a copy because each stop calls back into stopped, which removes that instance
		// from the list.
		List<P> tempProcessors = getInstances();
		for (P instance : tempProcessors) {
			if (instance instanceof IStartStop) {
				((IStartStop) instance).stop();
			}
		}
		super.basicStop();
	}

	@Override
	protected boolean basicStopRequested(Set visited) {
		List<P> tempProcessors = getInstances();
		for (P instance : tempProcessors) {
			if (instance instanceof IStartStop) {
				// The first instance that denies the request ends the check with false; the shared
				// visited set lets a processor seen twice accept instead of looping.
				if (!((IStartStop) instance).stopRequested(visited)) {
					return false;
				}
			}
		}
		return super.basicStopRequested(visited);
	}

	protected void deactivated(IProcessor processor) {
		if (processor == getActive()) {
			setActive(null);
		}
	}

	/**
	 * The active processor.
	 * 
	 */
	public P getActive() {
		synchronized (lock) {
			return active;
		}
	}

	/**
	 * @return the instances
	 */
	public List<P> getInstances() {
		synchronized (lock) {
			return new ArrayList<P>(instances);
		}
	}

	public Class<P> getResultType() {
		return (Class<P>) (Class) IProcessor.class;
	}

	protected boolean isBookkeeping() {
		return false;
	}

	protected void setActive(P pActive) {
		synchronized (lock) {
			active = pActive;
		}
	}

	public int size() {
		synchronized (lock) {
			return instances.size();
		}
	}

	protected void started(P processor) {
		if (!isBookkeeping()) {
			return;
		}
		synchronized (lock) {
			instances.add(processor);
		}
	}

	protected void stopped(P processor) {
		if (!isBookkeeping()) {
			return;
		}
		synchronized (lock) {
			instances.remove(processor);
		}
	}

}

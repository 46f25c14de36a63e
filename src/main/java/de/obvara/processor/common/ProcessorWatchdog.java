package de.obvara.processor.common;

import de.obvara.processor.model.IProcessor;
import de.obvara.tools.event.LifecycleWatchdog;
import de.obvara.tools.factory.IBookkeepingFactory;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.factory.IOutlet;

import java.util.List;

/**
 * A convenience implementation of {@link de.obvara.tools.event.IWatchdog}
 * handling {@link de.obvara.processor.model.IProcessor} instances.
 * 
 * 
 */
public abstract class ProcessorWatchdog extends LifecycleWatchdog {

	/**
	 * Defaults to true so that a watchdog built without the flag replays existing instances on
	 * start.
	 */
	private boolean replay = true;

	/**
	 * Create an watchdog observing instances produced by <code>outlet</code>.
	 * All known/active instances will be replayed.
	 * 
	 * @param outlet
	 */
	public ProcessorWatchdog(IOutlet outlet) {
		// Replay is on by default, so known processors are reported as soon as start() runs.
		this(outlet, true);
	}

	/**
	 * Create an watchdog observing instances produced by <code>outlet</code>.
	 * 
	 * @param outlet
	 * @param replay
	 *            if <code>true</code> send all known life cycle events on
	 *            {@link #start()}, else wait for new lifecycle events.
	 */
	public ProcessorWatchdog(IOutlet outlet, boolean replay) {
		super(outlet);
		this.replay = replay;
	}

	/**
	 * The outlet this processor manager is willing to observe. The watched
	 * outlet must produce the same instance type handled by this processor.
	 * 
	 * @return The outlet this processor manager is willing to observe.
	 */
	protected IOutlet getOutlet() {
		// The observed object handed to the superclass is always the outlet, so this cast matches
		// the constructor argument.
		return (IOutlet) getObject();
	}

	protected void objectActivated(Object object) {
		// These casts are guarded by supports(Object), which lets only IProcessor instances reach
		// the handlers.
		processorActivated((IProcessor) object);
	}

	protected void objectCreated(Object object) {
		processorCreated((IProcessor) object);
	}

	protected void objectDeactivated(Object object) {
		processorDeactivated((IProcessor) object);
	}

	protected void objectStarted(Object object) {
		processorStarted((IProcessor) object);
	}

	protected void objectStopped(Object object) {
		processorStopped((IProcessor) object);
	}

	/**
	 * The returned flag decides whether the shutdown may go on, so overrides must return true
	 * unless they mean to veto it.
	 */
	protected boolean objectStopRequested(Object object) {
		return processorStopRequested((IProcessor) object);
	}

	/**
	 * A notification that <code>processor</code> was found to be active in
	 * outlet context.
	 * <p>
	 * This is a notification about external outlet activation. It is not
	 * necessarily related to any concerned processor activation.
	 * 
	 * @param processor
	 *            The instance that has been activated.
	 */
	protected void processorActivated(IProcessor processor) {
		// do nothing
	}

	/**
	 * A notification that <code>processor</code> was created.
	 * 
	 * @param processor
	 *            The instance that has been created.
	 */
	protected void processorCreated(IProcessor processor) {
		// do nothing
	}

	/**
	 * A notification that <code>processor</code> was found to be deactive in
	 * outlet context.
	 * <p>
	 * This is a notification about external outlet activation. It is not
	 * necessarily related to any concerned processor activation.
	 * 
	 * @param processor
	 *            The instance that has been deactivated.
	 */
	protected void processorDeactivated(IProcessor processor) {
		// do nothing
	}

	/**
	 * A notification that <code>processor</code> was started.
	 * 
	 * @param processor
	 *            The instance that has been started.
	 */
	protected void processorStarted(IProcessor processor) {
		// do nothing
	}

	/**
	 * A notification that <code>processor</code> was stopped.
	 * 
	 * @param processor
	 *            The instance that has been stopped.
	 */
	protected void processorStopped(IProcessor processor) {
		// do nothing
	}

	/**
	 * A notification that <code>processor</code> is about to shut down.
	 * <p>
	 * If this method returns <code>true</code> the outlet is allowed to shut
	 * down.
	 * <p>
	 * If a <code>false</code> value is returned, the shutdown should not
	 * proceed.
	 * 
	 * @param processor
	 *            The instance that is about to shut down.
	 * @return a <code>boolean</code> indicating whether the shutting down of
	 *         <code>processor</code> is allowed.
	 */
	protected boolean processorStopRequested(IProcessor processor) {
		// do nothing
		return true;
	}

	@Override
	public void start() {
		// The superclass must be started first so that live events are received before the
		// existing instances are replayed.
		super.start();
		// Replay rebuilds the lifecycle of processors that already exist: created, then started,
		// then activated for the one active instance.
		if (replay) {
			IOutlet outlet = (IOutlet) getObject();
			IFactory[] factories = outlet.getFactories();
			for (int i = 0; i < factories.length; i++) {
				IFactory factory = factories[i];
				// Only bookkeeping factories can list their instances, so processors from other
				// factories are not replayed.
				if (factory instanceof IBookkeepingFactory) {
					List processors = ((IBookkeepingFactory) factory)
							.getInstances();
					Object active = ((IBookkeepingFactory) factory).getActive();
					for (Object instance : processors) {
						// Unsupported instances are skipped before any event is sent, so no
						// handler ever sees one of them.
						if (!supports(instance)) {
							continue;
						}
						myObjectCreated(instance);
						myObjectStarted(instance);
						// Identity comparison: at most one instance per factory is reported as
						// activated, and none if nothing is active.
						if (instance == active) {
							myObjectActivated(instance);
						}
					}
				}
			}
		}
	}

	/**
	 * Checks whether <code>processor</code> is supported by the concrete
	 * processor manager.
	 * 
	 * @param processor
	 *            The candidate processor.
	 * 
	 * @return true The processor is supported.
	 */
	abstract protected boolean supports(IProcessor processor);

	/**
	 * This is final so that the type check always runs before the typed supports(IProcessor)
	 * overload is called.
	 */
	@Override
	final protected boolean supports(Object object) {
		if (object instanceof IProcessor) {
			return supports((IProcessor) object);
		}
		return false;
	}

}

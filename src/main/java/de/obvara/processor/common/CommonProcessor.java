package de.obvara.processor.common;

import de.obvara.processor.model.IProcessor;
import de.obvara.tools.component.ComponentException;
import de.obvara.tools.component.ComponentTargetException;
import de.obvara.tools.component.ConfigurationException;
import de.obvara.tools.component.IActivateDeactivate;
import de.obvara.tools.component.IContextSupport;
import de.obvara.tools.component.IDisposable;
import de.obvara.tools.concurrent.ICompletionStageProvider;
import de.obvara.tools.concurrent.ITaskCallback;
import de.obvara.tools.concurrent.Promise;
import de.obvara.tools.concurrent.TaskFailed;
import de.obvara.tools.environment.file.FileEnvironment;
import de.obvara.tools.environment.file.IFileEnvironment;
import de.obvara.tools.event.ActivatedEvent;
import de.obvara.tools.event.AttributeChangedEvent;
import de.obvara.tools.event.CancelEvent;
import de.obvara.tools.event.DeactivatedEvent;
import de.obvara.tools.event.DestroyedEvent;
import de.obvara.tools.event.Event;
import de.obvara.tools.event.FailedEvent;
import de.obvara.tools.event.OkEvent;
import de.obvara.tools.event.StartedEvent;
import de.obvara.tools.event.StopRequestedEvent;
import de.obvara.tools.event.StoppedEvent;
import de.obvara.tools.exception.EncodedRuntimeException;
import de.obvara.tools.exception.ExceptionTools;
import de.obvara.tools.expression.EvaluationException;
import de.obvara.tools.expression.IStringEvaluator;
import de.obvara.tools.expression.MapResolver;
import de.obvara.tools.expression.ResolverMixin;
import de.obvara.tools.expression.StaticArgsResolver;
import de.obvara.tools.factory.CommonObject;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.FunctorCancelledException;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorExecutionException;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.message.IMessage;
import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.message.MessageTools;
import de.obvara.tools.monitor.IMonitor;
import de.obvara.tools.monitor.MonitorTools;
import de.obvara.tools.monitor.Trace;
import de.obvara.tools.preferences.IPreferences;
import de.obvara.tools.presentation.IPresentationSupport;
import de.obvara.tools.progress.IProgressMonitor;
import de.obvara.tools.progress.IProgressMonitorSupport;
import de.obvara.tools.reporter.Reporter;
import de.obvara.tools.yalf.api.ILogger;
import de.obvara.tools.yalf.api.Level;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * This is the base class for all {@link IProcessor} implementations.
 * <p>
 * It supports Java concurrency Futures for synchronization and value
 * computation. A CommonProcessor is started only once; after it has been
 * stopped, it can not be started again.
 * <p>
 * A failure of the computation is signalled via {@link #fail(Throwable)}.
 * <p>
 * A computation is finished by either {@link #ok()} or {@link #cancel()}.
 * <p>
 * When the processor is stopped, the promise is finished with the result or
 * failed with the exception. The result is available via
 * {@link #getResult()}.
 */

public abstract class CommonProcessor<R> extends CommonObject implements
		IProcessor<R>, Future<R>, IActivateDeactivate,
		IProgressMonitorSupport, IStringEvaluator, IContextSupport,
		ICompletionStageProvider<R>, IDisposable {

	public static final String RESOLVER_SERIAL = "serial";

	public static final String RESOLVER_AUTOID = "autoid";

	public static final String ARG_RESOLVER = "resolver";

	/**
	 * The instance logger.
	 * 
	 */
	private static final ILogger Log = PACKAGE.Log;

	private static final IMessageBundle Msg = PACKAGE.Messages;

	public static final String RESOLVER_ARGS = "args";

	public static final String RESOLVER_PROCESSOR = "processor";

	public static final String ARG_WAIT_FOR_COMPLETION = "waitForCompletion";

	private IFileEnvironment fileEnvironment;

	private volatile Exception exception;

	private Object lifecycleLock = new Object();

	private IMonitor monitor;

	private IProgressMonitor progressMonitor;

	private R result;

	private boolean started = false;

	private boolean stopped = false;

	private final Promise<R> promise;

	private final ResolverMixin resolver = new ResolverMixin(this) {
		@Override
		protected void createExpressionEvaluator(MapResolver resolver) {
			super.createExpressionEvaluator(resolver);
			CommonProcessor.this.createExpressionEvaluator(resolver);
		}

		protected Object evaluateFallback(String expression, IArgs args) throws EvaluationException {
			return CommonProcessor.this.evaluateFallback(expression, args);
		}

	};

	public CommonProcessor(IFactory factory) {
		super();
		setFactory(factory);
		promise = new Promise<R>("Promise-" + getLogLabel());
	}

	/**
	 * Acquire resources in preparation to processor start.
	 * <p>
	 * This gets called before {@link #basicStart()} is called.
	 */
	protected void acquireResources() throws IOException {
		// default implementation
	}

	/**
	 * Activate this processor instance.
	 * <p> 
	 */
	public final void activate() {
		// An unstarted processor is never made active; this guard also stops a stopped processor
		// from being activated again.
		if (!isStarted()) {
			return;
		}
		IProcessor active = myFactory().getActive();
		if (active instanceof IActivateDeactivate) {
			// The currently active processor is deactivated first, so the factory holds at most
			// one active processor.
			if (active != this) {
				((IActivateDeactivate) active).deactivate();
			}
		}
		basicActivate();
		myFactory().activated(this);
		Event event = new ActivatedEvent(this);
		triggerEvent(event);
	}

	public void addTaskCallback(ITaskCallback<R> callback) {
		promise.addTaskCallback(callback);
	}

	protected void basicActivate() {
		// default implementation
	}

	protected void basicCancel() {
		// default implementation
	}

	protected void basicDeactivate() {
		// default implementation
	}

	protected Exception basicGetException() {
		return exception;
	}

	protected R basicGetResult() {
		return result;
	}

	protected void basicOK() {
		// default implementation
	}

	protected void basicRun() throws Exception {
		// default implementation
	}

	protected void basicStart() throws Exception {
		// default implementation
	}

	protected void basicStop() throws Exception {
		// default implementation
	}

	/**
	 * A processor with unsaved changes refuses a stop request; subclasses report this through
	 * hasUnsavedChanges.
	 */
	protected boolean basicStopRequested(Set visited) {
		if (hasUnsavedChanges()) {
			return false;
		}
		return true;
	}

	/**
	 * Cancel the computation.
	 * 
	 */
	public final void cancel() {
		// A stopped processor keeps its outcome. Otherwise the cancellation exception is set
		// before stop, so stop fails the promise instead of finishing it.
		synchronized (lifecycleLock) {
			if (stopped) {
				return;
			}
		}
		exception = new FunctorCancelledException();
		basicCancel();
		Event event = new CancelEvent(this);
		triggerEvent(event);
		stop();
	}

	@Override
	public final boolean cancel(boolean interrupt) {
		// Only a processor that this call or an earlier one cancelled reports true.
		cancel();
		return isCancelled();
	}

	protected Exception castException(Exception e) {
		return e;
	}

	protected void createExpressionEvaluator(MapResolver resolver) {
		resolver.put(RESOLVER_PROCESSOR, createPrefixedResolver());
		resolver.put(RESOLVER_ARGS, new StaticArgsResolver(getArgs()));

		createUnprefixedResolver(resolver);
	}

	protected final MapResolver createPrefixedResolver() {
		MapResolver resolver = new MapResolver(true);
		createPrefixedResolver(resolver);
		createUnprefixedResolver(resolver);
		resolver.setExceptionResolver(new IStringEvaluator() {

			@Override
			public Object evaluate(String expression, IArgs pArgs) throws EvaluationException {
				return CommonProcessor.this.evaluateFallback(expression, pArgs);
			}

		});
		return resolver;
	}

	protected void createPrefixedResolver(MapResolver resolver) {
		// default implementation
	}

	protected void createUnprefixedResolver(MapResolver resolver) {
		resolver.put(RESOLVER_AUTOID, getAutoid());
		resolver.put(RESOLVER_SERIAL, getSerial());
	}

	/**
	 * Deactivate this processor instance.
	 * 
	 */
	@Override
	public final void deactivate() {
		if (!isStarted()) {
			return;
		}
		basicDeactivate();
		myFactory().deactivated(this);
		Event event = new DeactivatedEvent(this);
		triggerEvent(event);
	}

	/**
	 * Stop this processor and announce its destruction.
	 */
	public final void dispose() {
		stop();
		Event event = new DestroyedEvent(this);
		triggerEvent(event);
	}

	@Override
	public final Object evaluate(String expression, IArgs args) throws EvaluationException {
		return resolver.evaluate(expression, args);
	}

	protected Object evaluateFallback(String expression, IArgs pArgs) throws EvaluationException {
		// Expressions that cannot be resolved fall back to the evaluator passed in the resolver
		// argument; without one, evaluation fails.
		IStringEvaluator tempResolver = getArgResolver();
		if (tempResolver != null) {
			return tempResolver.evaluate(expression, pArgs);
		}
		throw new EvaluationException("can't evaluate '" + expression + "'");
	}

	protected void fail(Throwable t) {
		if (t instanceof FunctorException) {
			// A FunctorException is unwrapped to its cause, if it has one, so the stored exception
			// is the underlying failure.
			t = t.getCause() == null ? t : t.getCause();
		}
		if (t instanceof Exception) {
			exception = (Exception) t;
		} else {
			// A Throwable that is not an Exception, such as an Error, is wrapped so that it fits
			// the Exception field.
			exception = new EncodedRuntimeException("ProcessFailed",
					ExceptionTools.getMessageShort(t), t);
		}
		exception = castException(exception);

		// Failures of a known reason are not logged, which keeps expected outcomes out of the
		// debug log.
		if (!ExceptionTools.isKnownReason(exception)) {
			Log.debug("{} fail", new Object[] { getLogLabel(), t });
		}

		basicCancel();
		Event event = new FailedEvent(this, exception);
		triggerEvent(event);
		stop();
	}

	@Override
	public final R get() throws InterruptedException, ExecutionException {
		return promise.get();
	}

	@Override
	public final R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return promise.get(timeout, unit);
	}

	/**
	 * Get the resolver for unresolved expressions.
	 * <p>
	 * This is the evaluator given in the argument {@link #ARG_RESOLVER}, if
	 * any.
	 */
	protected IStringEvaluator getArgResolver() {
		return (IStringEvaluator) ArgTools.getObject(getArgs(), ARG_RESOLVER, null);
	}

	protected String getErrorMessage() {
		return "Processor failed";
	}

	public IFileEnvironment getFileEnvironment() {
		// With no explicit file environment, the global default is read again on every call
		// instead of being stored.
		if (fileEnvironment == null) {
			return FileEnvironment.get();
		}
		return fileEnvironment;
	}

	protected IMonitor getMonitor() {
		return this.monitor;
	}

	protected IPreferences getPreferences() {
		return ((CommonProcessorFactory) getFactory()).getPreferences();
	}

	public IProgressMonitor getProgressMonitor() {
		// The progress monitor is created lazily on first use, which starts a new reported
		// activity.
		if (progressMonitor == null) {
			IMessage message = MessageTools.createMessage(getClass().getName() + ".activity.main", "",
					new Object[0]);
			progressMonitor = Reporter.get().reportActivityStart(message, 0);
		}
		return progressMonitor;
	}

	protected Promise<R> getPromise() {
		return promise;
	}

	protected String getReportTitle() {
		return "Error";
	}

	/**
	 * Get the result computed.
	 * <p>
	 * This starts the processor if it was not yet started.
	 * 
	 * @return The processor result.
	 * 
	 * @throws FunctorException
	 *             if the processor failed or was cancelled
	 */
	public final R getResult() throws FunctorException {
		// If the processor has not yet run, this starts it and runs it synchronously, so the
		// exception checked here reflects that run.
		start();
		if (exception == null) {
			return basicGetResult();
		}
		if (exception instanceof FunctorException) {
			throw (FunctorException) exception;
		}
		// Exceptions that are not FunctorExceptions are wrapped, so callers only have to handle
		// FunctorException.
		throw new FunctorExecutionException(exception);
	}

	protected String getSaveChangesName() {
		return "";
	}

	public IStringEvaluator getTemplateEvaluator() {
		return resolver.getTemplateEvaluator();
	}

	protected boolean hasUnsavedChanges() {
		return false;
	}

	/**
	 * Check whether this processor instance is the activated one.
	 * <p>
	 * The check is done by the processor factory
	 * 
	 */
	public boolean isActive() {
		return myFactory().getActive() == this;
	}

	@Override
	public final boolean isCancelled() {
		return promise.isCancelled();
	}

	/**
	 * The processor internal processor evaluation status.
	 */
	@Override
	public final boolean isDone() {
		return promise.isDone();
	}

	/**
	 * @return Returns the started.
	 */
	public boolean isStarted() {
		synchronized (lifecycleLock) {
			return started;
		}
	}

	protected CommonProcessorFactory myFactory() {
		return (CommonProcessorFactory) getFactory();
	}

	/**
	 * Mark the processing as finished with a positive result.
	 * 
	 */
	public final void ok() {
		basicOK();
		Event event = new OkEvent(this, basicGetResult());
		triggerEvent(event);
		stop();
	}

	protected void releaseResources() {
		getDispatcher().clear();
		getAttributes().clear();
	}

	public void removeTaskCallback(ITaskCallback<R> callback) {
		promise.removeTaskCallback(callback);
	}

	protected void reportError(Throwable t) {
		Reporter.get().reportError(getReportTitle(), getErrorMessage(), t, 0);
	}

	/**
	 * Subclasses override basicRun.
	 * 
	 */
	protected final void run() {
		try {
			basicRun();
			// With waitForCompletion set, this thread blocks on the promise until ok, cancel or
			// fail completes it from somewhere else.
			boolean waitForCompletion = ArgTools.getBoolean(getArgs(), ARG_WAIT_FOR_COMPLETION, false);
			if (waitForCompletion) {
				activate();
				try {
					// A failure or interruption while waiting is ignored here; it still reaches
					// callers through the exception field and the promise.
					result = get();
				} catch (Exception e) {
					// ignore
				}
			}
		} catch (ComponentException e) {
			// A ComponentException is rethrown unchanged, while any other exception is wrapped in
			// a ComponentTargetException.
			fail(e);
			throw e;
		} catch (FunctorCancelledException e) {
			cancel();
			throw new ComponentTargetException(e);
		} catch (Exception e) {
			fail(e);
			throw new ComponentTargetException(e);
		}
	}

	protected boolean saveChanges() {
		return true;
	}

	@Override
	public void setContext(Object context) throws ConfigurationException {
		super.setContext(context);
		if (context instanceof IFileEnvironment) {
			setFileEnvironment((IFileEnvironment) context);
		}
	}

	public void setFileEnvironment(IFileEnvironment fileEnvironment) {
		this.fileEnvironment = fileEnvironment;
	}

	public void setProgressMonitor(IProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}

	protected void setResult(R result) {
		this.result = result;
	}

	/**
	 * Start the processing.
	 * <p>
	 * This is the <em>public</em> start.
	 * 
	 */
	@Override
	public final void start() {
		// Start and stop share this lock, so each runs at most once; once stopped, start returns
		// without doing anything and the processor can never be started again.
		synchronized (lifecycleLock) {
			if (started) {
				return;
			}
			if (stopped) {
				return;
			}
			this.started = true;

			this.monitor = MonitorTools.getMonitor(getFactory().getId());
			getMonitor().attach();

			// Clears any earlier failure so that getResult and stop only see failures raised by
			// this run.
			exception = null;
			try {
				acquireResources();
				basicStart();
			} catch (ComponentException e) {
				fail(e);
				throw e;
			} catch (Exception e) {
				fail(e);
				throw new ComponentTargetException(e);
			}
			myFactory().started(this);
		}

		Log.debug("{} started", new Object[] { getLogLabel() });
		Log.trace("{} args\n{}", new Object[] { getLogLabel(), ArgTools.toPrintString(getArgs(), "") });

		Event event = new StartedEvent(this);
		triggerEvent(event);

		Trace.get().sample(Level.INFO, "started '" + getFactory().getId() + "'");

		// run is called outside the lock, so a long basicRun or a wait for completion does not
		// block isStarted, stop or cancel on other threads.
		run();
	}

	/**
	 * Stop the processing.
	 * <p>
	 * This is the <em>public</em> stop.
	 * <p>
	 * This event is reached regardless whether the processing was successful,
	 * or cancelled, ...
	 * 
	 */
	@Override
	public final void stop() {
		// Deactivation, basicStop and the factory and monitor bookkeeping all happen under the
		// lock, so concurrent stop calls perform them only once.
		synchronized (lifecycleLock) {
			if (!started) {
				return;
			}
			if (stopped) {
				return;
			}

			deactivate();

			try {
				// An exception from basicStop is only logged, so the promise is still completed
				// and resources are still released.
				basicStop();
			} catch (Exception e) {
				Log.warn("{} stop raised exception", new Object[] { getLogLabel(), e });
			}
			myFactory().stopped(this);
			if (getMonitor() != null) {
				getMonitor().detach();
			}

			started = false;
			stopped = true;

		}

		Log.debug("{} stopped", new Object[] { getLogLabel() });
		Trace.get().sample(Level.INFO, "stopped '" + getFactory().getId() + "'");

		Event event = new StoppedEvent(this);
		triggerEvent(event);

		// The promise fails with the stored exception; if there is none, it is finished with the
		// current result, which may be null.
		if (basicGetException() == null) {
			promise.finish(basicGetResult());
		} else {
			promise.fail(basicGetException());
		}

		// Releasing resources comes last because it clears the event dispatcher, and StoppedEvent
		// has to be delivered before that.
		releaseResources();
	}

	/**
	 * This is the <em>public</em> stopRequested.
	 * 
	 * @see de.obvara.tools.component.IStartStop#stopRequested()
	 * 
	 * @return <code>true</code> if stop requested is accepted, <code>false</code>
	 *         otherwise.
	 */
	@Override
	public final boolean stopRequested(Set visited) {
		// The visited set breaks cycles among processors that ask each other to stop; a repeated
		// visit counts as accepting.
		if (visited != null) {
			if (visited.contains(this)) {
				// cycle detected
				return true;
			}
			visited.add(this);
		}
		// for std. components, stop is always ok. Subclasses may provide
		// details
		if (basicStopRequested(visited)) {
			Log.debug("{} stopRequested accept", new Object[] { getLogLabel() });
			Event event = new StopRequestedEvent(this, visited);
			triggerEvent(event);
			// Any event listener can veto the stop, even after basicStopRequested has accepted it.
			return !event.isVetoed();
		}
		Log.debug("{} stopRequested deny", new Object[] { getLogLabel() });
		return false;
	}

	protected void triggerChangedAll() {
		Event event = new AttributeChangedEvent(this, null, null, null);
		triggerEvent(event);
	}

	@Override
	protected void triggerEvent(Event event) {
		try {
			super.triggerEvent(event);
		} catch (RuntimeException e) {
			Log.log(Level.WARN, "error in event handler", new Object[] { e });
		}
	}

	protected void triggerLabelChanged(Object oldValue, Object newValue) {
		Event event = new AttributeChangedEvent(this, IPresentationSupport.ATTR_LABEL, oldValue, newValue);
		triggerEvent(event);
	}

	public CompletionStage<R> wantResult() {
		start();
		// The stage is completed from the promise callbacks; a cancellation cancels the stage,
		// while any other failure completes it with the cause.
		CompletableFuture stage = new CompletableFuture();
		promise.addTaskCallback(new ITaskCallback() {

			public void failed(TaskFailed exception) {
				if (exception.isCancellation()) {
					stage.cancel(false);
				} else {
					stage.completeExceptionally(exception.getCause());
				}
			}

			public void finished(Object result) {
				stage.complete(result);
			}
		});
		return stage;
	}

}

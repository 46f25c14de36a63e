/*
 * Exercises the common processor lifecycle through TestProcessorFactory and the stock factories. A
 * start runs basicRun once, and get, getResult, wantResult and task callbacks all see the same
 * outcome; failing and cancelling end that outcome too. Events report each step. Further tests
 * cover factory bookkeeping of started instances and the single active one, stop vetoes,
 * expression lookup on a processor, code exits that reach functors or factories, and a watchdog
 * that hears the lifecycle of one factory's processors.
 */
package de.obvara.processor.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obvara.processor.common.TestProcessorFactory.TestProcessor;
import de.obvara.processor.model.IProcessor;
import de.obvara.tools.codeexit.CodeExit;
import de.obvara.tools.component.ComponentTargetException;
import de.obvara.tools.concurrent.ITaskCallback;
import de.obvara.tools.concurrent.TaskFailed;
import de.obvara.tools.event.CancelEvent;
import de.obvara.tools.event.DeactivatedEvent;
import de.obvara.tools.event.DestroyedEvent;
import de.obvara.tools.event.EventType;
import de.obvara.tools.event.FailedEvent;
import de.obvara.tools.event.OkEvent;
import de.obvara.tools.event.StartedEvent;
import de.obvara.tools.event.StopRequestedEvent;
import de.obvara.tools.event.StoppedEvent;
import de.obvara.tools.exception.EncodedRuntimeException;
import de.obvara.tools.expression.EvaluationException;
import de.obvara.tools.expression.IStringEvaluator;
import de.obvara.tools.factory.Outlet;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.CommonFunctor;
import de.obvara.tools.functor.FunctorCall;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorExecutionException;
import de.obvara.tools.functor.IFunctorCall;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

class ProcessorJobsTest {

	/**
	 * Code exit target that returns the call's arg x, so a test can see that the call's args were
	 * passed through unchanged.
	 */
	public static class EchoFunctor extends CommonFunctor<Object> {
		@Override
		public Object perform(IFunctorCall call) {
			return call.getArgs().get("x");
		}
	}

	/**
	 * Adds one listener per event type, each appending the type's string form. The returned list
	 * therefore shows the order in which the events arrived, e.g. started, ok, stopped.
	 */
	static List<String> record(IProcessor processor, EventType... types) {
		List<String> events = new ArrayList<>();
		for (EventType type : types) {
			processor.addNotificationListener(type, event -> events.add(type.toString()));
		}
		return events;
	}

	@Test
	void lifecycleRunsOnceAndFinishesThePromise() throws Exception {
		TestProcessor processor = new TestProcessorFactory().create();
		List<String> events = record(processor, StartedEvent.ID, OkEvent.ID, StoppedEvent.ID);
		processor.start();
		// The second start does nothing: runs stays at 1 and no second started event is recorded.
		processor.start();
		assertEquals(1, processor.runs);
		assertEquals(List.of("started", "ok", "stopped"), events);
		assertEquals("done", processor.get());
		assertEquals("done", processor.getResult());
		assertEquals("done", processor.wantResult().toCompletableFuture().get(1, TimeUnit.SECONDS));
		// Cancelling a processor that is already done leaves its result as it was.
		processor.cancel();
		assertEquals("done", processor.getResult());
		List<Object> called = new ArrayList<>();
		// A callback added after completion is called at once with the result, as the check on
		// called right after shows.
		processor.addTaskCallback(new ITaskCallback<String>() {
			public void failed(TaskFailed failed) {
				called.add(failed);
			}

			public void finished(String result) {
				called.add(result);
			}
		});
		assertEquals(List.of("done"), called);

		TestProcessor unstarted = new TestProcessorFactory().create();
		List<String> destroyed = record(unstarted, DestroyedEvent.ID);
		// A processor that was never started still sends the destroyed event when disposed.
		unstarted.dispose();
		assertEquals(List.of("destroyed"), destroyed);
	}

	@Test
	void failAndCancelEndThePromise() throws Exception {
		TestProcessor failing = new TestProcessorFactory().create("mode", "fail");
		List<String> events = record(failing, FailedEvent.ID, StoppedEvent.ID);
		// No start call is made; asking for the stage runs the processor, as the failed and
		// stopped events checked next show.
		CompletableFuture<String> stage = failing.wantResult().toCompletableFuture();
		assertEquals(List.of("failed", "stopped"), events);
		// The IOException from basicRun arrives wrapped: get and the stage throw
		// ExecutionException, while getResult throws FunctorExecutionException, each with the
		// IOException as cause.
		ExecutionException failure = assertThrows(ExecutionException.class, failing::get);
		assertInstanceOf(IOException.class, failure.getCause());
		assertInstanceOf(IOException.class, assertThrows(FunctorExecutionException.class, failing::getResult).getCause());
		assertInstanceOf(IOException.class, assertThrows(ExecutionException.class, stage::get).getCause());

		TestProcessor cancelled = new TestProcessorFactory().create("mode", "cancel");
		List<String> cancelEvents = record(cancelled, CancelEvent.ID);
		// In cancel mode basicRun calls cancel, so only a cancel event fires, and both the
		// processor and its stage report cancelled.
		CompletableFuture<String> cancelledStage = cancelled.wantResult().toCompletableFuture();
		assertEquals(List.of("cancel"), cancelEvents);
		assertTrue(cancelled.isCancelled());
		assertThrows(CancellationException.class, cancelled::get);
		assertTrue(cancelledStage.isCancelled());
	}

	@Test
	void waitForCompletionBlocksStartUntilAnotherThreadEndsIt() throws Exception {
		// waitForCompletion true makes start block its caller until the processor ends. Mode hold
		// never ends it, so start has to run on another thread.
		TestProcessor processor = new TestProcessorFactory().create("mode", "hold", "waitForCompletion", true);
		Thread starter = new Thread(processor::start);
		starter.start();
		// Polls at most 200 times, 10 ms apart (about 2 s), until basicRun has begun.
		for (int i = 0; i < 200 && !processor.isActive(); i++) {
			Thread.sleep(10);
		}
		assertTrue(processor.isActive());
		// After a further 50 ms the starter must still be blocked inside start.
		Thread.sleep(50);
		assertTrue(starter.isAlive());
		// ok from this thread ends the processor, which releases the blocked start.
		processor.ok();
		starter.join(2000);
		assertFalse(starter.isAlive());
		assertTrue(processor.isDone());
	}

	@Test
	void constantProcessorGivesTheConfiguredValue() throws Exception {
		ConstantProcessor processor = (ConstantProcessor) new ConstantProcessorFactory().createInstance(Args.create());
		// configure receives a lookup of (name, default). The value named value becomes the
		// result; when the lookup gives only defaults, the result is null.
		processor.configure((name, defaultValue) -> name.equals("value") ? "42" : defaultValue);
		assertEquals("42", processor.getResult());

		ConstantProcessor empty = (ConstantProcessor) new ConstantProcessorFactory().createInstance(Args.create());
		empty.configure((name, defaultValue) -> defaultValue);
		assertNull(empty.getResult());
	}

	@Test
	void exceptionCreatorFailsAndStops() {
		ExceptionCreator processor = new ExceptionCreator(new NullProcessorFactory());
		List<Exception> failures = new ArrayList<>();
		processor.addNotificationListener(FailedEvent.ID, event -> failures.add(((FailedEvent) event).getException()));
		// start throws ComponentTargetException, while the failed event carries the original
		// exception with its message.
		assertThrows(ComponentTargetException.class, processor::start);
		assertEquals("forced exception", failures.get(0).getMessage());
		// After the failure the processor counts as done but not started, and getResult rethrows
		// the EncodedRuntimeException inside a FunctorExecutionException.
		assertTrue(processor.isDone());
		assertFalse(processor.isStarted());
		FunctorExecutionException thrown = assertThrows(FunctorExecutionException.class, processor::getResult);
		assertInstanceOf(EncodedRuntimeException.class, thrown.getCause());
	}

	@Test
	void nullAndNotImplementedProcessors() throws Exception {
		IProcessor nullProcessor = (IProcessor) new NullProcessorFactory().createInstance(Args.create());
		assertInstanceOf(NullProcessor.class, nullProcessor);
		assertNull(nullProcessor.getResult());

		IProcessor notImplemented = (IProcessor) new NotImplementedProcessorFactory().createInstance(Args.create());
		List<Exception> failures = new ArrayList<>();
		notImplemented.addNotificationListener(FailedEvent.ID, event -> failures.add(((FailedEvent) event).getException()));
		// basicRun of NotImplementedProcessor throws, so start fails like the exception creator,
		// and the event message is not implemented.
		assertThrows(ComponentTargetException.class, notImplemented::start);
		assertEquals("not implemented", failures.get(0).getMessage());
	}

	@Test
	void factoryBookkeepingAndActivation() throws Exception {
		// true turns on bookkeeping: the factory lists its started instances and tracks which one
		// is active.
		TestProcessorFactory factory = new TestProcessorFactory(true);
		TestProcessor first = factory.create("mode", "hold");
		TestProcessor second = factory.create("mode", "hold");
		TestProcessor third = factory.create("mode", "hold");
		// Serials count from 0 per factory, in order of creation.
		assertEquals(List.of(0, 1, 2), List.of(first.getSerial(), second.getSerial(), third.getSerial()));
		// Activating before start has no effect, so there is still no active processor.
		first.activate();
		assertNull(factory.getActive());
		first.start();
		second.start();
		third.start();
		// Instances are listed once started, in start order.
		assertEquals(List.of(first, second, third), factory.getInstances());

		List<String> deactivated = record(first, DeactivatedEvent.ID);
		// Only one processor per factory is active: activating second deactivates first, which
		// sends first its deactivated event.
		first.activate();
		second.activate();
		assertSame(second, factory.getActive());
		assertEquals(List.of("deactivated"), deactivated);
		// Stopping a processor removes it from the factory's list.
		third.stop();
		assertEquals(List.of(first, second), factory.getInstances());

		// A processor with unsaved changes refuses the factory's stop request. A
		// StopRequestedEvent listener that vetoes refuses it as well, while first on its own then
		// agrees.
		first.unsaved = true;
		assertFalse(factory.stopRequested(new HashSet<>()));
		first.unsaved = false;
		second.addNotificationListener(StopRequestedEvent.ID, event -> event.veto());
		assertFalse(factory.stopRequested(new HashSet<>()));
		assertTrue(first.stopRequested(new HashSet<>()));

		// Stopping the factory stops each listed instance, empties the list and clears the active
		// one.
		factory.stop();
		assertTrue(factory.getInstances().isEmpty());
		assertTrue(first.isDone() && second.isDone());
		assertNull(factory.getActive());
	}

	@Test
	void withoutBookkeepingNothingIsListed() throws Exception {
		TestProcessorFactory factory = new TestProcessorFactory();
		TestProcessor processor = factory.create("mode", "hold");
		processor.start();
		// Without bookkeeping a started processor is never listed.
		assertTrue(factory.getInstances().isEmpty());
	}

	@Test
	void expressions() throws Exception {
		TestProcessorFactory factory = new TestProcessorFactory();
		// This throwaway instance takes serial 0, so the next processor gets serial 1.
		factory.create();
		// The resolver arg, an IStringEvaluator, answers any name the processor itself does not
		// know.
		TestProcessor processor = factory.create("name", "Ada", "resolver",
				(IStringEvaluator) (expression, args) -> "resolved " + expression);
		// serial and autoid are read from the processor, args.name from its args, and the
		// processor. prefix reaches the same properties. Other names go to the resolver.
		assertEquals(1, processor.evaluate("serial", null));
		assertEquals(processor.getAutoid(), processor.evaluate("autoid", null));
		assertEquals("Ada", processor.evaluate("args.name", null));
		assertEquals(1, processor.evaluate("processor.serial", null));
		assertEquals("resolved unknown", processor.evaluate("unknown", null));
		assertEquals("resolved unknown", processor.evaluate("processor.unknown", null));
		// Each ${...} is replaced with its expression's value, giving Ada and 1 here.
		assertEquals("Ada is number 1", processor.getTemplateEvaluator().evaluate("${args.name} is number ${serial}", null));

		TestProcessor plain = factory.create();
		// Without a resolver, unknown names fail with EvaluationException, with or without the
		// processor. prefix.
		assertThrows(EvaluationException.class, () -> plain.evaluate("unknown", null));
		assertThrows(EvaluationException.class, () -> plain.evaluate("processor.unknown", null));
	}

	@Test
	void codeExits() throws Exception {
		FunctorCall call = new FunctorCall(Args.createNamed("x", "seven"));
		// Given a functor class name, ProcessorCodeExitHandler performs that functor on the call,
		// so the echo returns x, seven.
		assertEquals("seven", new ProcessorCodeExitHandler().perform(new CodeExit(EchoFunctor.class.getName()), call));
		// Given a processor factory id, it yields that processor's result, which is null for the
		// null processor.
		assertNull(new ProcessorCodeExitHandler().perform(new CodeExit(NullProcessorFactory.ID), call));
		// ProcessorFactoryCodeExitHandler returns the processor its factory creates, holding the
		// call's args.
		Object created = new ProcessorFactoryCodeExitHandler().perform(new CodeExit(ConstantProcessorFactory.ID), call);
		assertInstanceOf(ConstantProcessor.class, created);
		assertEquals("seven", ((ConstantProcessor) created).getArgs().get("x"));

		// Both handlers fail with FunctorException for a null target and for an unknown one.
		for (CommonCodeExitHandlerCase handler : new CommonCodeExitHandlerCase[] { new ProcessorCodeExitHandler()::perform,
				new ProcessorFactoryCodeExitHandler()::perform }) {
			assertThrows(FunctorException.class, () -> handler.perform(new CodeExit(null), call));
			assertThrows(FunctorException.class, () -> handler.perform(new CodeExit("no.such.Factory"), call));
		}
	}

	/**
	 * Shared signature of both handlers' perform, so method references to each fit in one array.
	 */
	interface CommonCodeExitHandlerCase {
		Object perform(CodeExit codeExit, IFunctorCall call) throws FunctorException;
	}

	/**
	 * Records each lifecycle callback as its name plus the processor's serial, and through
	 * supports follows only processors whose factory is the one given.
	 */
	static class RecordingWatchdog extends ProcessorWatchdog {
		final List<String> heard = new ArrayList<>();

		final Object factory;

		/**
		 * replay goes to the base class. With true, the watchdog is told at start about processors
		 * that already exist.
		 */
		RecordingWatchdog(Object factory, boolean replay) {
			super(Outlet.get(), replay);
			this.factory = factory;
		}

		void hear(String what, IProcessor processor) {
			heard.add(what + " " + ((CommonProcessor) processor).getSerial());
		}

		protected void processorActivated(IProcessor processor) {
			hear("activated", processor);
		}

		protected void processorCreated(IProcessor processor) {
			hear("created", processor);
		}

		protected void processorDeactivated(IProcessor processor) {
			hear("deactivated", processor);
		}

		protected void processorStarted(IProcessor processor) {
			hear("started", processor);
		}

		protected void processorStopped(IProcessor processor) {
			hear("stopped", processor);
		}

		/**
		 * Returning false makes the processor's stopRequested answer false, as the test checks; a
		 * direct stop still goes through.
		 */
		protected boolean processorStopRequested(IProcessor processor) {
			hear("stopRequested", processor);
			return false;
		}

		protected boolean supports(IProcessor processor) {
			return ((CommonProcessor) processor).getFactory() == factory;
		}
	}

	@Test
	void watchdogReplaysAndHearsTheLifecycle() throws Exception {
		TestProcessorFactory factory = new TestProcessorFactory(true);
		Outlet.get().registerFactory(factory);
		TestProcessor existing = factory.create("mode", "hold");
		existing.start();
		existing.activate();
		// silent has replay off, so it hears nothing about the processor created before it
		// started.
		RecordingWatchdog silent = new RecordingWatchdog(factory, false);
		silent.start();
		RecordingWatchdog watchdog = new RecordingWatchdog(factory, true);
		watchdog.start();
		assertTrue(silent.heard.isEmpty());
		// Replay reports the existing processor's created, started and activated steps, in that
		// order.
		assertEquals(List.of("created 0", "started 0", "activated 0"), watchdog.heard);

		watchdog.heard.clear();
		TestProcessor live = factory.create("mode", "hold");
		live.start();
		// Activating live deactivates existing, so deactivated 0 is heard before activated 1.
		live.activate();
		assertFalse(live.stopRequested(new HashSet<>()));
		// stop first deactivates the processor, then reports it stopped.
		live.stop();
		assertEquals(List.of("created 1", "started 1", "deactivated 0", "activated 1", "stopRequested 1", "deactivated 1",
				"stopped 1"), watchdog.heard);
	}
}

/*
 * A test factory whose TestProcessor reads arg mode in basicRun and acts on it. It counts its runs
 * and reports unsaved changes from a public flag. A constructor flag switches the factory's
 * instance bookkeeping, and create builds args from alternating names and values.
 */
package de.obvara.processor.common;

import de.obvara.tools.factory.IFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;

import java.io.IOException;

/**
 * Makes processors that do what arg "mode" says: "ok" (the default) finishes with "done", "fail"
 * fails, "cancel" cancels, "hold" leaves the processor running.
 */
public class TestProcessorFactory extends CommonProcessorFactory<TestProcessorFactory.TestProcessor> {

	public static class TestProcessor extends CommonProcessor<String> {

		public int runs = 0;

		public boolean unsaved = false;

		public TestProcessor(IFactory factory) {
			super(factory);
		}

		@Override
		protected void basicRun() {
			// Counts every run so tests can check that start runs basicRun only once. Any mode
			// other than the three named, such as hold, leaves the processor running.
			runs++;
			String mode = ArgTools.getString(getArgs(), "mode", "ok");
			if (mode.equals("ok")) {
				setResult("done");
				ok();
			} else if (mode.equals("fail")) {
				fail(new IOException("broken"));
			} else if (mode.equals("cancel")) {
				cancel();
			}
		}

		@Override
		protected boolean hasUnsavedChanges() {
			return unsaved;
		}
	}

	private final boolean bookkeeping;

	public TestProcessorFactory() {
		this(false);
	}

	public TestProcessorFactory(boolean bookkeeping) {
		this.bookkeeping = bookkeeping;
	}

	@Override
	protected TestProcessor basicCreateInstance(IArgs args) {
		return new TestProcessor(this);
	}

	@Override
	protected boolean isBookkeeping() {
		return bookkeeping;
	}

	/**
	 * Takes name, value pairs; the cast relies on basicCreateInstance making a TestProcessor.
	 */
	public TestProcessor create(Object... namesAndValues) throws Exception {
		return (TestProcessor) createInstance(Args.createNamed(namesAndValues));
	}
}

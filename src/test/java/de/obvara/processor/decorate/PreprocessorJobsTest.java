/*
 * Tests how preprocessors listed under ARG_PREPROCESSORS are made and run on a target. An entry
 * may be args naming a factory and its args, a bare factory id, or args wrapping such a processor
 * definition. PreprocessorTools runs the entries in list order. RUNS collects a tag@base line from
 * each run, so both order and target can be checked.
 */
package de.obvara.processor.decorate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obvara.processor.common.NullProcessorFactory;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class PreprocessorJobsTest {

	/**
	 * Static, so it is shared by every run; it is cleared before the run that is checked.
	 */
	static final List<String> RUNS = new ArrayList<>();

	public static class RecordingPreprocessorFactory extends CommonPreprocessorFactory {
		@Override
		protected CommonPreprocessor basicCreatePreprocessor(IArgs args) {
			return new CommonPreprocessor(this) {
				@Override
				protected void basicRun() {
					RUNS.add(getArgs().get("tag") + "@" + getBaseProcessor());
				}
			};
		}
	}

	@Test
	void preprocessorsRunInListOrderOnTheTarget() throws Exception {
		String id = RecordingPreprocessorFactory.class.getName();
		Object factory = FactoryTools.getFactory(id);
		List<Object> definitions = List.of(
				Args.createNamed("factory", factory, "args", Args.createNamed("tag", "a")),
				id,
				Args.createNamed("processor", Args.createNamed("factory", id, "args", Args.createNamed("tag", "c"))));
		IArgs args = Args.createNamed(IPreprocessorSupport.ARG_PREPROCESSORS, definitions);
		// Selection matches the very factory instance that FactoryTools returned, not another
		// instance of the same class.
		assertTrue(PreprocessorTools.isPreprocessorSelected((RecordingPreprocessorFactory) factory, args));
		assertFalse(PreprocessorTools.isPreprocessorSelected(new RecordingPreprocessorFactory(), args));

		RUNS.clear();
		PreprocessorTools.preprocess("target", args);
		// The bare id entry carries no args, so its tag prints as null.
		assertEquals(List.of("a@target", "null@target", "c@target"), RUNS);
	}

	@Test
	void definitionsWithoutFactoryAreSkippedAndUnknownOnesFail() throws Exception {
		IArgs args = Args.createNamed(IPreprocessorSupport.ARG_PREPROCESSORS,
				List.of(Args.createNamed("tag", "none"), NullProcessorFactory.ID));
		// The entry without a factory is skipped, leaving only the NullProcessorFactory one.
		// Without the arg at all, the list is empty.
		assertEquals(1, PreprocessorTools.getPreprocessors("target", args).size());
		assertTrue(PreprocessorTools.getPreprocessors("target", Args.create()).isEmpty());

		IArgs unknown = Args.createNamed(IPreprocessorSupport.ARG_PREPROCESSORS, List.of("no.such.Factory"));
		assertThrows(ObjectCreationException.class, () -> PreprocessorTools.preprocess("target", unknown));
		// An unknown id makes preprocess throw ObjectCreationException, but the selection check
		// just answers false.
		assertFalse(PreprocessorTools.isPreprocessorSelected(new NullProcessorFactory(), unknown));
	}
}

package de.obvara.processor.decorate;

import de.obvara.processor.model.IProcessor;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.factory.InstanceSpec;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

import java.util.ArrayList;
import java.util.List;

public class PreprocessorTools {

	/**
	 * Returns null when the definition names no factory, so callers must skip null results.
	 */
	static protected IProcessor createInstance(Object preprocessorObj)
			throws ObjectCreationException {
		InstanceSpec<IProcessor> spec = createInstanceSpec(preprocessorObj);
		if (spec == null) {
			return null;
		}
		IProcessor processor = spec.createInstance();
		return processor;
	}

	static protected InstanceSpec<IProcessor> createInstanceSpec(
			Object preprocessorObj) {
		// An args definition without its own "factory" entry is adapted from its nested
		// "processor" spec.
		if (preprocessorObj instanceof IArgs) {
			IArgs tempArgs = (IArgs) preprocessorObj;
			if (tempArgs.get("factory") == null) {
				InstanceSpec<?> tempSpec = InstanceSpec.get(tempArgs,
						IPreprocessorSupport.ARG_PROCESSOR, Object.class, null);
				if (tempSpec != null) {
					preprocessorObj = tempSpec;
					// update adapted spec
					tempSpec.putInto(tempArgs);
				}
			}
			// clear from args for later access
			InstanceSpec.put(tempArgs, IPreprocessorSupport.ARG_PROCESSOR, null);
		}
		// Returns null rather than failing when no factory can be resolved, so incomplete
		// definitions are silently ignored.
		InstanceSpec<IProcessor> spec = InstanceSpec.toInstanceSpec(
				preprocessorObj, IProcessor.class);
		if (spec.getFactory() == null) {
			// there is no factory in the spec
			return null;
		}
		return spec;
	}

	static protected List<IFactory> getPreprocessorFactories(IArgs args)
			throws ObjectCreationException {
		List<IFactory> result = new ArrayList<IFactory>();
		// A missing preprocessors entry falls back to an empty args object, so the loop runs zero
		// times.
		IArgs preprocessorsArgs = ArgTools.getArgs(args,
				IPreprocessorSupport.ARG_PREPROCESSORS,
				Args.create());
		for (int i = 0; i < preprocessorsArgs.size(); i++) {
			Object preprocessorObj = preprocessorsArgs.get(i);
			InstanceSpec<IProcessor> spec = createInstanceSpec(preprocessorObj);
			if (spec != null) {
				result.add(spec.getRealFactory());
			}
		}
		return result;
	}

	/**
	 * Helper method creating and initializing the
	 * {@link de.obvara.processor.decorate.IPreprocessor} objects for an
	 * ARG_PREPROCESSORS value.
	 * 
	 * @param target
	 *            The base processor the preprocessors are associated with.
	 * @param args
	 *            The args containing the ARG_PREPROCESSORS list defining the
	 *            preprocessors.
	 * 
	 * @return The list of {@link de.obvara.processor.decorate.IPreprocessor}
	 *         objects init'ed.
	 */
	public static List<IProcessor> getPreprocessors(Object target, IArgs args)
			throws ObjectCreationException {
		List<IProcessor> result = new ArrayList<>();
		IArgs preprocessorsArgs = ArgTools.getArgs(args,
				IPreprocessorSupport.ARG_PREPROCESSORS,
				Args.create());
		// Preprocessors are created in list order, and preprocess() later runs them in that same
		// order.
		for (int i = 0; i < preprocessorsArgs.size(); i++) {
			Object preprocessorObj = preprocessorsArgs.get(i);
			IProcessor processor = createInstance(preprocessorObj);
			if (processor != null) {
				// Only CommonPreprocessor instances get the base processor; other processors run
				// without a link to the target.
				if (processor instanceof CommonPreprocessor) {
					((CommonPreprocessor) processor).setBaseProcessor(target);
				}
				result.add(processor);
			}
		}
		return result;
	}

	/**
	 * Return an indication whether the preprocessor produced by
	 * <code>factory</code> is activated by <code>baseProcessorArgs</code>
	 * 
	 * @param factory
	 * @param baseProcessorArgs
	 * 
	 * @return <code>true</code> if <code>factory</code> is among the
	 *         preprocessor factories.
	 */
	public static boolean isPreprocessorSelected(IFactory factory,
			IArgs baseProcessorArgs) {
		List<IFactory> preprocessors;
		try {
			// A creation failure is treated as "not selected" instead of being passed on.
			preprocessors = getPreprocessorFactories(baseProcessorArgs);
		} catch (ObjectCreationException e) {
			return false;
		}
		for (IFactory preprocessor : preprocessors) {
			// Matching uses identity, so it compares against the real factory resolved from each
			// spec.
			if (preprocessor == factory) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Create and call all preprocessors for <code>target</code>.
	 * 
	 * @param target
	 * @param args
	 *            The preprocessors will be activated by these <code>args</code>
	 * @throws FunctorException
	 * @throws ObjectCreationException
	 * 
	 */
	public static void preprocess(Object target, IArgs args)
			throws ObjectCreationException, FunctorException {
		// New preprocessor instances are created on every call, then each one is run once.
		List<IProcessor> preprocessors = getPreprocessors(target, args);
		for (IProcessor preprocessor : preprocessors) {
			FunctorTools.asResult(preprocessor);
		}
	}

}

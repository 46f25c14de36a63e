package de.obvara.processor.decorate;

import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.common.CommonProcessorFactory;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

/**
 * An abstract factory for {@link CommonPreprocessor} instances.
 * 
 * 
 */
public abstract class CommonPreprocessorFactory extends CommonProcessorFactory
		implements IPreprocessorFactory {

	/**
	 * This narrows creation to preprocessors, so every instance this factory makes is a
	 * CommonPreprocessor and can receive a base processor.
	 */
	@Override
	protected CommonProcessor basicCreateInstance(IArgs args)
			throws ObjectCreationException {
		CommonPreprocessor preprocessor = basicCreatePreprocessor(args);
		return preprocessor;
	}

	/**
	 * Create an instance for this factory.
	 * 
	 * @param args
	 *            The creation args.
	 * 
	 * @return The instance created.
	 * @throws ObjectCreationException
	 */
	protected abstract CommonPreprocessor basicCreatePreprocessor(IArgs args)
			throws ObjectCreationException;

}

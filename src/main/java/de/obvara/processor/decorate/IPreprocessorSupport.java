package de.obvara.processor.decorate;

import de.obvara.processor.model.IProcessor;

/**
 * Processors that support preprocessors for some of their life cycle instances.
 * 
 * 
 */
public interface IPreprocessorSupport<T> extends IProcessor<T> {

	/**
	 * Argument key that holds the list of preprocessor definitions.
	 */
	static public final String ARG_PREPROCESSORS = "preprocessors";

	/**
	 * Argument key inside a single preprocessor definition that names the processor spec.
	 */
	static public final String ARG_PROCESSOR = "processor";

}

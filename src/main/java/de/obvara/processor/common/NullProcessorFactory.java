/*
 * Factory that creates a new NullProcessor for each request, ignoring the arguments; ID holds this
 * class's fully qualified name.
 */
package de.obvara.processor.common;

import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

public class NullProcessorFactory extends CommonProcessorFactory {

	public static final String ID = NullProcessorFactory.class.getName();

	@Override
	protected Object basicCreateInstance(IArgs args) throws ObjectCreationException {
		NullProcessor processor = new NullProcessor(this);
		return processor;
	}

}

/*
 * Factory that creates a new NotImplementedProcessor for each creation request, ignoring the
 * arguments; ID holds this class's fully qualified name.
 */
package de.obvara.processor.common;

import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

public class NotImplementedProcessorFactory extends CommonProcessorFactory {

	public static final String ID = NotImplementedProcessorFactory.class.getName();

	@Override
	protected Object basicCreateInstance(IArgs args) throws ObjectCreationException {
		NotImplementedProcessor processor = new NotImplementedProcessor(this);
		return processor;
	}

}

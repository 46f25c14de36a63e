/*
 * Factory that creates a new ConstantProcessor for each request; ID holds this class's fully
 * qualified name.
 */
package de.obvara.processor.common;

import de.obvara.tools.functor.IArgs;

public class ConstantProcessorFactory extends CommonProcessorFactory {

	public static final String ID = ConstantProcessorFactory.class.getName();

	@Override
	protected CommonProcessor basicCreateInstance(IArgs args) {
		ConstantProcessor processor = new ConstantProcessor(this);
		return processor;
	}

}

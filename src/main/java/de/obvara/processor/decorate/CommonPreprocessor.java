/*
 * Abstract processor that stores a reference to the base processor it runs before.
 * PreprocessorTools.getPreprocessors sets this reference to its target after creating each
 * instance.
 */
package de.obvara.processor.decorate;

import de.obvara.processor.common.CommonProcessor;
import de.obvara.tools.factory.IFactory;

public abstract class CommonPreprocessor extends CommonProcessor implements
		IPreprocessor {

	private Object baseProcessor;

	public CommonPreprocessor(IFactory factory) {
		super(factory);
	}

	public Object getBaseProcessor() {
		return baseProcessor;
	}

	public void setBaseProcessor(Object baseProcessor) {
		this.baseProcessor = baseProcessor;
	}

}

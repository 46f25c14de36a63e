/*
 * Processor whose run always throws, so the start of CommonProcessor records the failure and
 * rethrows to the caller.
 */
package de.obvara.processor.common;

import de.obvara.tools.exception.EncodedRuntimeException;
import de.obvara.tools.factory.IFactory;

public class ExceptionCreator extends CommonProcessor {

	public ExceptionCreator(IFactory factory) {
		super(factory);
	}

	@Override
	protected void basicRun() {
		throw new EncodedRuntimeException("ProcessFailed", "forced exception");
	}

}

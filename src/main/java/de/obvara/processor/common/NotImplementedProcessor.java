package de.obvara.processor.common;

import de.obvara.tools.exception.EncodedRuntimeException;
import de.obvara.tools.factory.IFactory;

/**
 * A processor standing for a function that is not implemented; running it fails.
 */
public class NotImplementedProcessor extends CommonProcessor {

	public NotImplementedProcessor(IFactory factory) {
		super(factory);
	}

	/**
	 * Each run fails. start then throws, and FailedEvent listeners get this message.
	 */
	@Override
	protected void basicRun() {
		throw new EncodedRuntimeException("ProcessFailed", "not implemented");
	}

}

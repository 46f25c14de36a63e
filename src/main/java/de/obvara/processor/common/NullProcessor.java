package de.obvara.processor.common;

import de.obvara.tools.factory.IFactory;

/**
 * A processor that does nothing; its result is null.
 */
public class NullProcessor extends CommonProcessor {

	/**
	 * No result is ever set, so getResult returns null.
	 */
	public NullProcessor(IFactory factory) {
		super(factory);
	}

}

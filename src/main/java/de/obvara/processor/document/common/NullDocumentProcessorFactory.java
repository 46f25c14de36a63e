/*
 * Concrete factory that wraps the document resolved by its base class in a NullDocumentProcessor
 * and exposes its class name as ID.
 */
package de.obvara.processor.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.tools.functor.IArgs;

public class NullDocumentProcessorFactory extends CommonDocumentProcessorFactory {

	public static final String ID = NullDocumentProcessorFactory.class.getName();

	@Override
	protected CommonProcessor basicCreateDocumentProcessor(IDocument doc, IArgs args) {
		NullDocumentProcessor processor = new NullDocumentProcessor(this, doc);
		return processor;
	}
}

package de.obvara.processor.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.tools.factory.IFactory;

/**
 * A document processor without any specific behavior.
 * 
 */
public class NullDocumentProcessor extends CommonDocumentProcessor {
	/**
	 * Create a processor for the document <code>doc</code>.
	 * 
	 * @param factory
	 * @param doc
	 */
	public NullDocumentProcessor(IFactory factory, IDocument doc) {
		// This class adds no behavior of its own; everything comes from CommonDocumentProcessor.
		super(factory, doc);
	}
}

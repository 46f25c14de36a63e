package de.obvara.processor.document.common;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.IDocument;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.common.CommonProcessorFactory;
import de.obvara.processor.document.standard.IDocumentProcessor;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

import java.io.IOException;

/**
 * An abstract factory for processors working on a document.
 * 
 * 
 */
public abstract class CommonDocumentProcessorFactory extends
		CommonProcessorFactory {

	abstract protected CommonProcessor basicCreateDocumentProcessor(IDocument doc, IArgs args) throws ObjectCreationException;

	@Override
	final protected CommonProcessor basicCreateInstance(IArgs args) throws ObjectCreationException {
		IDocument doc;
		try {
			doc = DocumentTools.getDocumentOrCurrent(args, IDocumentProcessor.ARG_DOCUMENT);
		} catch (IOException e) {
			throw new ObjectCreationException(e);
		}
		// A missing document is a caller error, so it is reported as IllegalArgumentException and
		// not as ObjectCreationException.
		if (doc == null) {
			throw new IllegalArgumentException("factory '" + getId() + "' ARG_DOCUMENT may not be null");
		}
		return basicCreateDocumentProcessor(doc, args);
	}

	/**
	 * When isUnique() is true, returns the processor stored on the document under this factory
	 * key; otherwise returns null so a new one is created.
	 */
	protected Object basicLookupInstance(IArgs arg) {
		if (isUnique()) {
			IDocument idoc;
			try {
				idoc = DocumentTools.getDocumentOrCurrent(arg, IDocumentProcessor.ARG_DOCUMENT);
			} catch (IOException e) {
				return null;
			}
			if (idoc != null) {
				return idoc.getAttribute(this);
			}
		}
		return null;
	}

	/**
	 * Is producing of an instance for a single document unique, i.e there
	 * should only be a single instance created for this producer concerning a
	 * single document.
	 * 
	 * @return a <code>boolean</code> indicating whether producing of an
	 *         instance for a single document is unique.
	 */
	protected boolean isUnique() {
		return false;
	}

}

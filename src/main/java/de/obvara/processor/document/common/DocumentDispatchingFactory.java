package de.obvara.processor.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

/**
 * A factory that hands the creation on to the factory of the document's type for a method, the
 * factory with the id "&lt;document type id&gt;.&lt;method name&gt;".
 */
public abstract class DocumentDispatchingFactory extends CommonDocumentProcessorFactory {

	/**
	 * The id is built from the document type id and the method name. For a type id "text" and
	 * method "print" it is "text.print".
	 */
	@Override
	protected CommonProcessor basicCreateDocumentProcessor(IDocument doc, IArgs args) throws ObjectCreationException {
		// FactoryTools fails with ObjectCreationException when no factory has this id.
		return (CommonProcessor) FactoryTools.createInstance(doc.getType().getId() + "." + getMethodName(), args);
	}

	/**
	 * The part after the dot in the dispatch id.
	 */
	protected abstract String getMethodName();

}

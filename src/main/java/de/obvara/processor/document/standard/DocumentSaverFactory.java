/*
 * Builds DocumentSaver instances bound to a document, choosing the recent-locator context under
 * which the saved location is recorded.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.document.common.CommonDocumentProcessorFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.LocatorUsage;

public class DocumentSaverFactory extends CommonDocumentProcessorFactory {

	public static final String ID = "de.obvara.processor.document.standard.DocumentSaverFactory"; //$NON-NLS-1

	public DocumentSaverFactory() {
		super();
	}

	@Override
	protected CommonProcessor basicCreateDocumentProcessor(IDocument doc,
			IArgs args) {
		DocumentSaver instance = new DocumentSaver(this, doc);
		// Precedence: an explicit locatorRecentContext argument, then the context stored on the
		// document as DocumentCreator and DocumentLoader set it, then 'main'. Example: a document
		// loaded under 'templates' and saved without the argument stays in 'templates'.
		String defaultContext = (String) doc
				.getAttribute(LocatorUsage.ATTR_LOCATORRECENTCONTEXT);
		String locatorRecentContext = ArgTools
				.getString(
						args,
						ISaver.ARG_LOCATORRECENTCONTEXT,
						defaultContext == null ? "main"
								: defaultContext);
		instance.setLocatorRecentContext(locatorRecentContext);
		return instance;
	}
}

/*
 * Builds DocumentLoader instances, copying the recent-locator context (default 'main') and the
 * read-only flag (default false) from the creation args into the loader.
 */
package de.obvara.processor.document.standard;

import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.common.CommonProcessorFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;

public class DocumentLoaderFactory extends CommonProcessorFactory {
	static public final String ID = "de.obvara.processor.document.standard.DocumentLoaderFactory";

	public DocumentLoaderFactory() {
		super();
	}

	@Override
	protected CommonProcessor basicCreateInstance(IArgs args) {
		DocumentLoader instance = new DocumentLoader(this);
		String locatorRecentContext = ArgTools.getString(args,
				ILoader.ARG_LOCATORRECENTCONTEXT,
				"main");
		instance.setLocatorRecentContext(locatorRecentContext);
		// In the loader this flag is used only after a successful load, to mark the document's
		// locator read-only.
		boolean readOnly = ArgTools.getBool(args, ILoader.ARG_READONLY, false);
		instance.setReadOnly(readOnly);

		return instance;
	}
}

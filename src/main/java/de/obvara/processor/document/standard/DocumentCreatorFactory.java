/*
 * Builds DocumentCreator instances, passing on the recent-locator context from the creation args.
 */
package de.obvara.processor.document.standard;

import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.common.CommonProcessorFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

public class DocumentCreatorFactory extends CommonProcessorFactory {

	static public final String METHOD_CREATOR = "Creator";

	static public final String ID = "de.obvara.processor.document.standard.DocumentCreatorFactory";

	public DocumentCreatorFactory() {
		super();
	}

	@Override
	protected CommonProcessor basicCreateInstance(IArgs args)
			throws ObjectCreationException {
		DocumentCreator instance = new DocumentCreator(this);
		// Without a locatorRecentContext argument the creator uses 'main', so documents created
		// without one are recorded in the 'main' context.
		String locatorRecentContext = ArgTools.getString(args,
				ICreator.ARG_LOCATORRECENTCONTEXT,
				"main");
		instance.setLocatorRecentContext(locatorRecentContext);

		return instance;
	}
}

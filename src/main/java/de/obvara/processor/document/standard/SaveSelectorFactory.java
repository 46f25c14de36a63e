/*
 * Creates SaveSelector processors for a document. The target locator defaults to the document's
 * own; the search locator, which only sets where the save dialog starts, is found through a chain
 * of fallbacks that stops at the first locator it can build.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.DocumentEnvironment;
import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.document.common.CommonDocumentProcessorFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.BasicLocatorFactory;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.locator.TransientLocator;
import de.obvara.tools.reflect.ObjectCreationException;

import java.io.IOException;

public class SaveSelectorFactory extends CommonDocumentProcessorFactory {

	public static final String ID = "de.obvara.processor.document.standard.SaveSelectorFactory";

	@Override
	protected CommonProcessor basicCreateDocumentProcessor(IDocument document,
			IArgs args) throws ObjectCreationException {
		SaveSelector processor = new SaveSelector(this, document);

		ILocator locator = ArgTools.getLocator(args, ISaver.ARG_LOCATOR, document
				.getLocator(), DocumentEnvironment.get().getLocatorFactory());
		// With save-as set, the target becomes a TransientLocator carrying only the name, which
		// SaveSelector treats as needing a dialog; this needs a non-null locator at this point.
		if (ArgTools.getBool(args, ISaver.ARG_SAVEAS, false)) {
			locator = new TransientLocator(locator.getName());
		}
		processor.setLocator(locator);

		String context = ArgTools.getString(args,
				ISaver.ARG_LOCATORAPPLICATIONCONTEXT, null);
		processor.setApplicationContext(context);

		ILocator searchLocator = ArgTools.getLocator(args,
				ISaver.ARG_DIRECTORY, null, BasicLocatorFactory.get());
		// After an explicit directory, the order tried is: the application context, the type of
		// the extension argument, the fallback directory argument, the shared context, the
		// document's own type, and finally the last save with no context; each context tries its
		// last save location before its last use of any kind.
		if (searchLocator == null) {
			String searchLocation = null;
			if (context != null) {
				searchLocation = LocatorUsage.get().getLastLocation("save",
						context);
				if (searchLocation == null) {
					searchLocation = LocatorUsage.get().getLastLocation("any",
							context);
				}
			}
			if (searchLocation == null) {
				String extension = ArgTools.getString(args,
						ISaver.ARG_EXTENSION, null);
				if (extension != null) {
					IDocumentType type = DocumentTools.getDocumentTypeForExtension( extension );
					if (type != null) {
						// Reusing context is harmless here, since the processor already holds the
						// application context set above.
						context = type.getId();
						searchLocation = LocatorUsage.get().getLastLocation(
								"save", context);
						if (searchLocation == null) {
							searchLocation = LocatorUsage.get().getLastLocation(
									"any", context);
						}
					}
				}
			}
			// Unlike the load factory, a file location is kept as is; SaveSelector walks up to the
			// nearest directory when it opens the dialog. An IOException leaves the locator null
			// so the next step runs.
			if (searchLocation != null) {
				try {
					searchLocator = BasicLocatorFactory.get().createLocator(
							searchLocation);
				} catch (IOException e) {
				}
			}
			if (searchLocator == null) {
				searchLocator = ArgTools.getLocator(args,
						ISaver.ARG_FALLBACKDIRECTORY, null,
						BasicLocatorFactory.get());
			}
			if (searchLocator == null) {
				context = LocatorUsage.get().getSharedContext();
				searchLocation = LocatorUsage.get().getLastLocation("save",
						context);
				if (searchLocation == null) {
					searchLocation = LocatorUsage.get().getLastLocation("any",
							context);
				}
				if (searchLocation != null) {
					try {
						searchLocator = BasicLocatorFactory.get()
								.createLocator(searchLocation);
					} catch (IOException e) {
					}
				}
			}
			if (searchLocator == null) {
				// The document's type id is used even when an extension argument named another
				// type.
				context = document.getType().getId();
				searchLocation = LocatorUsage.get().getLastLocation("save",
						context);
				if (searchLocation == null) {
					searchLocation = LocatorUsage.get().getLastLocation("any",
							context);
				}
				if (searchLocation != null) {
					try {
						searchLocator = BasicLocatorFactory.get()
								.createLocator(searchLocation);
					} catch (IOException e) {
					}
				}
			}
			if (searchLocator == null) {
				searchLocation = LocatorUsage.get().getLastLocation("save");
				if (searchLocation != null) {
					try {
						searchLocator = BasicLocatorFactory.get()
								.createLocator(searchLocation);
					} catch (IOException e) {
					}
				}
			}
		}
		processor.setSearchLocator(searchLocator);

		return processor;
	}

}

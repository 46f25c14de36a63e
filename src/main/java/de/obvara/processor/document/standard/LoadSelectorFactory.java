/*
 * Creates LoadSelector processors from an argument map. It copies the target locator and the
 * application context, finds the directory where the open dialog starts through a chain of
 * fallbacks that stops at the first hit, and turns the document type filter argument into an
 * array. It reuses the ISaver argument keys, and records of earlier loads come from LocatorUsage.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.DocumentEnvironment;
import de.obvara.document.model.IDocumentType;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.common.CommonProcessorFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.BasicLocatorFactory;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.reflect.ObjectCreationException;
import de.obvara.tools.string.StringTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoadSelectorFactory extends CommonProcessorFactory {

	public static final String ID = "de.obvara.processor.document.standard.LoadSelectorFactory";

	public LoadSelectorFactory() {
	}

	@Override
	protected CommonProcessor basicCreateInstance(IArgs args)
			throws ObjectCreationException {
		LoadSelector processor = new LoadSelector(this);

		// The locator to load is built with the document environment's locator factory; null
		// leaves LoadSelector to ask the user in a dialog.
		ILocator locator = ArgTools.getLocator(args, ISaver.ARG_LOCATOR, null,
				DocumentEnvironment.get().getLocatorFactory());
		processor.setLocator(locator);

		String applicationContext = ArgTools.getString(args,
				ISaver.ARG_LOCATORAPPLICATIONCONTEXT, null);
		processor.setApplicationContext(applicationContext);

		ILocator dirLocator = ArgTools.getLocator(args,
				ISaver.ARG_DIRECTORY, null, BasicLocatorFactory.get());
		// An explicit directory argument skips the whole chain and is not checked for being a
		// directory.
		if (dirLocator == null) {
			String dirLocation = null;
			if (applicationContext != null) {
				dirLocation = LocatorUsage.get().getLastLocation("load",
						applicationContext);
				if (dirLocation == null) {
					dirLocation = LocatorUsage.get().getLastLocation("any",
							applicationContext);
				}
			}
			// Second step, after the application context: the document type for the extension
			// argument names a context, again trying the last load location before the last use of
			// any kind.
			if (dirLocation == null) {
				String extension = ArgTools.getString(args,
						ISaver.ARG_EXTENSION, null);
				if (extension != null) {
					IDocumentType type = DocumentTools.getDocumentTypeForExtension( extension );
					if (type != null) {
						String documentContext = type.getId();
						dirLocation = LocatorUsage.get().getLastLocation("load",
								documentContext);
						if (dirLocation == null) {
							dirLocation = LocatorUsage.get().getLastLocation(
									"any", documentContext);
						}
					}
				}
			}
			// A recorded location may be a file; it is replaced by its parent. An IOException
			// leaves dirLocator null, so the next fallbacks run.
			if (dirLocation != null) {
				try {
					dirLocator = BasicLocatorFactory.get().createLocator(
							dirLocation);
					if (!dirLocator.isDirectory()) {
						dirLocator = dirLocator.getParent();
					}
				} catch (IOException e) {
				}
			}
			if (dirLocator == null) {
				dirLocator = ArgTools.getLocator(args,
						ISaver.ARG_FALLBACKDIRECTORY, null,
						BasicLocatorFactory.get());
			}
			// Last resort: the most recent load location with no context; if this fails too, the
			// dialog gets no start path.
			if (dirLocator == null) {
				dirLocation = LocatorUsage.get().getLastLocation("load");
				if (dirLocation != null) {
					try {
						dirLocator = BasicLocatorFactory.get().createLocator(
								dirLocation);
						if (!dirLocator.isDirectory()) {
							dirLocator = dirLocator.getParent();
						}
					} catch (IOException e) {
					}
				}
			}
		}
		processor.setDirLocator(dirLocator);

		// Null means no filter, for which LoadSelector offers all known filters.
		IDocumentType[] documentTypeFilter = null;

		Object argDocumentTypeFilter = args
				.get(LoadSelector.ARG_DOCUMENT_TYPE_FILTER);
		if (argDocumentTypeFilter instanceof IDocumentType) {
			documentTypeFilter = new IDocumentType[] { (IDocumentType) argDocumentTypeFilter };
		} else if (argDocumentTypeFilter instanceof IDocumentType[]) {
			documentTypeFilter = (IDocumentType[]) argDocumentTypeFilter;
		} else if (argDocumentTypeFilter instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<IDocumentType> filterList = (List<IDocumentType>) argDocumentTypeFilter;
			documentTypeFilter = filterList
					.toArray(new IDocumentType[filterList.size()]);
		} else if (argDocumentTypeFilter instanceof String) {
			// A string holds extensions separated by semicolons, for example "a;b"; extensions
			// without a document type are dropped, and if none remain, or the string is empty, the
			// filter stays null. Arguments of any other type also leave it null.
			List<IDocumentType> tempTypes = new ArrayList<IDocumentType>();
			if (!StringTools.isEmpty((String) argDocumentTypeFilter)) {
				String[] tempExtensionFilter = ((String) argDocumentTypeFilter)
						.split(";");

				for (String extension : tempExtensionFilter) {
					IDocumentType tempType = DocumentTools.getDocumentTypeForExtension( extension );
					if (tempType != null) {
						tempTypes.add(tempType);
					}
				}
			}
			if (!tempTypes.isEmpty()) {
				documentTypeFilter = tempTypes
						.toArray(new IDocumentType[tempTypes.size()]);
			}

		}

		processor.setDocumentTypeFilter(documentTypeFilter);

		return processor;
	}

}

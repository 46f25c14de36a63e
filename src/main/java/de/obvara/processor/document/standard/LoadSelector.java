package de.obvara.processor.document.standard;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.DocumentEnvironment;
import de.obvara.document.model.IDocumentType;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.tools.activity.RequestFile;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorTools;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.message.IMessage;
import de.obvara.tools.message.IMessageBundle;

import java.io.IOException;

/**
 * Lets the user pick a file to load; the result is the chosen locator, or null when cancelled.
 */
public class LoadSelector extends CommonProcessor {

	public static final String ARG_DOCUMENT_TYPE_FILTER = "documentTypeFilter";

	private static final IMessageBundle Msg = PACKAGE.Messages;

	private ILocator dirLocator;

	private IDocumentType[] documentTypeFilter;

	private ILocator locator;

	private String applicationContext;

	/**
	 * Initialize the object with a factory.
	 * 
	 * @param factory
	 */
	protected LoadSelector(IFactory factory) {
		super(factory);
	}

	@Override
	protected Object basicGetResult() {
		return getLocator();
	}

	@Override
	protected void basicRun() {
		// A locator preset through the factory skips the dialog entirely.
		if (locator == null) {
			locator = requestLocator();
		}
		// Null here means the dialog was aborted, or the name could not be turned into a locator
		// and the selector has failed already.
		if (locator == null) {
			cancel();
		} else {
			ok();
		}
	}

	/**
	 * Records the chosen locator so later dialogs can start in the same place.
	 */
	@Override
	protected void basicStop() throws Exception {
		if (getLocator() != null) {
			LocatorUsage.get().setLastLocator("load", getLocator());
			// The document type is guessed from the file extension; an unknown extension only
			// skips the per-type entries.
			IDocumentType documentType = DocumentTools
					.getDocumentTypeForExtension(LocatorTools
							.getExtension(getLocator()));
			if (documentType != null) {
				LocatorUsage.get().setLastLocator("load", documentType.getId(),
						getLocator());
				LocatorUsage.get().setLastLocator("any", documentType.getId(),
						getLocator());
			}
			// Also stored under the application context, which falls back to the shared context
			// when none was set.
			LocatorUsage.get().setLastLocator("load", getApplicationContext(),
					getLocator());
			LocatorUsage.get().setLastLocator("any", getApplicationContext(),
					getLocator());
		}
		// Called last, after the usage entries are written.
		super.basicStop();
	}

	public String getApplicationContext() {
		return applicationContext == null ? LocatorUsage.get()
				.getSharedContext() : applicationContext;
	}

	/**
	 * The (optional) localtor used to define the start path for the dialog.
	 * 
	 * @return The ILocator
	 */
	public ILocator getDirLocator() {
		return dirLocator;
	}

	public IDocumentType[] getDocumentTypeFilter() {
		return documentTypeFilter;
	}

	public ILocator getLocator() {
		return locator;
	}

	/**
	 * Open a load as dialog and return the given filename or null if aborted.
	 * 
	 * @return The filename selected.
	 */
	protected String guiQueryFilenameLoad() {
		IMessage title = Msg.getMessage("LoadSelector.TitleOpenFile");
		String filterPath = null;
		if (getDirLocator() != null) {
			filterPath = getDirLocator().getPath();
		}
		String[] extensions;
		String[] names;
		// Without a type filter, every known document type is offered.
		if (getDocumentTypeFilter() == null) {
			extensions = DocumentTools.getAllFilterExtensions();
			names = DocumentTools.getAllFilterNames();
		} else {
			extensions = DocumentTools
					.getFilterExtensionsCompressed(getDocumentTypeFilter());
			names = DocumentTools.getFilterNamesCompressed(getDocumentTypeFilter());
		}
		return RequestFile.requestFilenameLoad(title, extensions, names,
				filterPath);
	}

	/**
	 * Open a load as dialog and return the selected locator, or null if aborted or failed.
	 * 
	 * @return The locator to be loaded.
	 */
	protected ILocator requestLocator() {
		String filename = guiQueryFilenameLoad();
		if (filename != null) {
			try {
				return DocumentEnvironment.get().getLocatorFactory()
						.createLocator(filename);
			} catch (IOException e) {
				fail(e);
			}
		}
		return null;
	}

	public void setApplicationContext(String applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * The (optional) localtor used to define the start path for the dialog.
	 * 
	 * @param parent
	 *            the dirLocator to set
	 */
	public void setDirLocator(ILocator parent) {
		dirLocator = parent;
	}

	public void setDocumentTypeFilter(IDocumentType[] documentTypeFilter) {
		this.documentTypeFilter = documentTypeFilter;
	}

	public void setLocator(ILocator locator) {
		this.locator = locator;
	}

}

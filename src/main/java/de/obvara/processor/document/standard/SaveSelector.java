package de.obvara.processor.document.standard;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.DocumentEnvironment;
import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.processor.document.common.CommonDocumentProcessor;
import de.obvara.tools.activity.RequestFile;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.locator.TransientLocator;
import de.obvara.tools.message.IMessage;
import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.reporter.Reporter;

import java.io.IOException;

/**
 * Chooses where a document is saved; the result is the locator, or null when cancelled.
 */
public class SaveSelector extends CommonDocumentProcessor {

	private static final IMessageBundle Msg = PACKAGE.Messages;

	private String applicationContext;

	private IDocumentType documentType;

	private String filterPath = null;

	private ILocator locator;

	private ILocator searchLocator;

	protected SaveSelector(IFactory factory, IDocument doc) {
		super(factory, doc);
	}

	@Override
	protected Object basicGetResult() {
		return getLocator();
	}

	@Override
	protected void basicRun() {
		// Loops until a writable target is chosen that no other open document uses, or the user
		// cancels.
		boolean firstTry = true;
		while ( true ) {
			// the open file restriction will only be removed if we have the
			// *same* file. this avoids to open the same file twice but allows to
			// reopen an invalid document in place.
			boolean isReadOnly = false;
			String localName = getDocument().getShortName();
			boolean currentlyOpen = false;
			// A TransientLocator has no real target yet, so the dialog is always shown.
			if (!( locator instanceof TransientLocator)) {
				// Saving onto the document's own locator is never a conflict, which allows writing
				// back in place.
				if (locator.equals(getDocument().getLocator())) {
					isReadOnly = locator.isReadOnly();
					localName = getDocument().getShortName();
				} else {
					isReadOnly = locator.isReadOnly();
					localName = locator.getName();
					IDocument idoc = getDocument().getType().lookupDocument(
							locator);
					// Another open document of the same type already uses this file.
					if ((idoc != null) && (idoc != getDocument())) {
						currentlyOpen = true;
					}
				}
			}
			// On the first pass the dialog opens without a read-only message, because the user has
			// not chosen anything yet.
			if (!firstTry && isReadOnly) {
                Reporter.get().reportMessage(
						Msg.getString("SaveSelector.TitleSaveAs"),
						Msg.getString("SaveSelector.SaveAsIsReadOnly",
								localName), 0);
			}
			else if (currentlyOpen) {
                Reporter.get().reportMessage(
						Msg.getString("SaveSelector.TitleSaveAs"),
						Msg.getString("SaveSelector.SaveAsCurrentlyOpen",
								localName), 0);
			}
			firstTry = false;
			if (locator instanceof TransientLocator || isReadOnly || currentlyOpen) {
				locator = requestLocator();
				if (locator == null) {
					cancel();
					return;
				} else {
					// The next dialog starts in the directory of the rejected choice.
					filterPath = locator.getParent().getPath();
				}
			} else {
				ok();
				return;
			}
		}
	}

	@Override
	protected void basicStop() throws Exception {
		// Same bookkeeping as on load, but under "save", keyed by document type and application
		// context.
		if (getLocator() != null) {
			LocatorUsage.get().setLastLocator("save", getLocator());
			LocatorUsage.get().setLastLocator("save",
					getDocument().getType().getId(), getLocator());
			LocatorUsage.get().setLastLocator("any",
					getDocument().getType().getId(), getLocator());
			LocatorUsage.get().setLastLocator("save", getApplicationContext(),
					getLocator());
			LocatorUsage.get().setLastLocator("any", getApplicationContext(),
					getLocator());
		}
		super.basicStop();
	}

	public String getApplicationContext() {
		return applicationContext == null ? LocatorUsage.get().getSharedContext() : applicationContext;
	}

	/**
	 * The document type used to build the file filter; defaults to the type
	 * of the document.
	 * 
	 * @return The documentType
	 */
	public IDocumentType getDocumentType() {
		if (documentType == null) {
			return getDocument().getType();
		} else {
			return documentType;
		}
	}

	public ILocator getLocator() {
		return locator;
	}

	/**
	 * The (optional) locator used to define the start path for the dialog.
	 */
	public ILocator getSearchLocator() {
		return searchLocator;
	}

	protected String guiQueryFilenameSave() {
		IMessage title = Msg.getMessage("SaveSelector.TitleSaveAs");
		// Once a path is set, here or by a rejected choice, it is kept for further dialogs.
		if (filterPath == null) {
			if (getSearchLocator() != null) {
				ILocator current = getSearchLocator();
				// Walks up from the search locator to its first directory ancestor; the working
				// directory is used if none is found.
				while ((current != null) && !(current.isDirectory())) {
					current = current.getParent();
				}
				if (current != null) {
					filterPath = current.getPath();
				} else {
					filterPath = System.getProperty("user.dir");
				}
			} else {
				filterPath = System.getProperty("user.dir");
			}
		}
		String[] extensions;
		String[] names;
		if (getDocumentType() != null) {
			extensions = DocumentTools.getFilterExtensions( getDocumentType() );
			names = DocumentTools.getFilterNames(getDocumentType());
		} else {
			extensions = DocumentTools.getAllFilterExtensions();
			names = DocumentTools.getAllFilterNames();
		}
		return RequestFile.requestFilenameSave(title, extensions, names,
				filterPath, locator.getName(), true);
	}

	@Override
	protected SaveSelectorFactory myFactory() {
		return (SaveSelectorFactory) getFactory();
	}

	/**
	 * Open a save as dialog and return the selected locator, or null if aborted or failed.
	 * 
	 * @return The locator to be loaded.
	 */
	protected ILocator requestLocator() {
		String filename = guiQueryFilenameSave();
		if (filename == null) {
			return null;
		}
		try {
			return DocumentEnvironment.get().getLocatorFactory().createLocator(
					filename);
		} catch (IOException e) {
			fail(e);
		}
		return null;
	}

	public void setApplicationContext(String applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * The document type used to build the file filter.
	 * 
	 * @param documentType
	 *            The documentType to set.
	 */
	public void setDocumentType(IDocumentType documentType) {
		this.documentType = documentType;
	}

	public void setLocator(ILocator locator) {
		this.locator = locator;
	}

	/**
	 * The (optional) locator used to define the start path for the dialog.
	 * 
	 * @param parent
	 */
	public void setSearchLocator(ILocator parent) {
		searchLocator = parent;
	}

}

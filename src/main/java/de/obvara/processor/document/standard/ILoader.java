package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;
import de.obvara.processor.model.IProcessor;

public interface ILoader extends IProcessor {

	public static final String ARG_FALLBACKDIRECTORY = "fallbackDirectory"; //$NON-NLS-1

	/**
	 * Starting directory for the load selector; AttachmentResolver passes the attachment's parent
	 * here.
	 */
	public static final String ARG_DIRECTORY = "directory"; //$NON-NLS-1

	public static final String ARG_EXTENSION = "extension"; //$NON-NLS-1

	/**
	 * Also set by DocumentLoader once a locator has been selected.
	 */
	public static final String ARG_LOCATOR = "locator"; //$NON-NLS-1

	public static final String ARG_LOCATORAPPLICATIONCONTEXT = "locatorApplicationContext"; //$NON-NLS-1

	public static final String ARG_LOCATORRECENTCONTEXT = "locatorRecentContext"; //$NON-NLS-1

	public static final String ARG_READONLY = "readOnly"; //$NON-NLS-1

	public static final String ARG_SILENT = "silent"; //$NON-NLS-1

	/**
	 * The result argument to pass the selected locator to the caller.
	 */
	public static final String RESULT_LOCATOR = "locator"; //$NON-NLS-1

	public IDocument getDocument();
}

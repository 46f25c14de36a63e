/*
 * Declares a saving document processor, the argument keys it shares with the load and save
 * selector factories, and access to the locator it saves to.
 */
package de.obvara.processor.document.standard;

import de.obvara.tools.locator.ILocator;

public interface ISaver extends IDocumentProcessor {

	public static final String ARG_DIRECTORY = "directory";

	public static final String ARG_LOCATOR = "locator";

	public static final String ARG_SAVEAS = "saveAs";

	public static final String ARG_LOCATORRECENTCONTEXT = "locatorRecentContext";

	public static final String ARG_LOCATORAPPLICATIONCONTEXT = "locatorApplicationContext";

	public static final String ARG_EXTENSION = "extension";

	public static final String ARG_FALLBACKDIRECTORY = "fallbackDirectory";

	public ILocator getLocator();

}

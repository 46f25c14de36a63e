/*
 * Contract for processors that create a document and expose it through getDocument.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;
import de.obvara.processor.model.IProcessor;

public interface ICreator extends IProcessor {

	String ARG_LOCATORRECENTCONTEXT = "locatorRecentContext"; //$NON-NLS-1

	public IDocument getDocument();

}

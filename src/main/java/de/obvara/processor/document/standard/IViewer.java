/*
 * Declares a viewing document processor, adding one argument key to the generic processor
 * contract.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;

public interface IViewer<D extends IDocument<M>, M, R> extends
		IDocumentProcessor<D, M, R> {

	/**
	 * close available
	 */
	public final static String ARG_CLOSEAVAILABLE = "closeAvailable";
}

package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;
import de.obvara.processor.model.IProcessor;

/**
 * A processor working on a document.
 * 
 * 
 * @param <D>
 *            The {@link IDocument} this processor is bound to.
 * @param <M>
 *            The document model.
 * @param <R>
 *            The result type.
 */
public interface IDocumentProcessor<D extends IDocument<M>, M, R> extends
		IProcessor<R> {

	/**
	 * The {@link IArgs} key used for the document
	 */
	public static final String ARG_DOCUMENT = "document"; //$NON-NLS-1

	/**
	 * Argument key for a document hash, kept next to the document argument.
	 */
	public static final String ARG_DOCUMENTHASH = "documentHash"; //$NON-NLS-1

	public D getDocument();

	public String getLongName();

	public String getShortName();
}

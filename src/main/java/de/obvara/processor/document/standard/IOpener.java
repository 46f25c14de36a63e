/*
 * Contract for processors exposing the opened document together with its viewer.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;
import de.obvara.processor.model.IProcessor;

public interface IOpener extends IProcessor {
	public IDocument getDocument();

	public IViewer getViewer();
}

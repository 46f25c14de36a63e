// Stand-in for the de.obvara document framework: a type of documents, with its file extensions.
package de.obvara.document.model;

import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;

import java.io.IOException;

public interface IDocumentType<D extends IDocument<M>, M> {

	public D createFromLocator(ILocator locator, IArgs args) throws IOException;

	public D createNew(IArgs args);

	public String[] getExtensions();

	public String getId();

	public String getLabel();

	public D lookupDocument(ILocator locator);
}

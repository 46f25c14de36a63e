// Stand-in for the de.obvara document framework: a document with its model M.
package de.obvara.document.model;

import de.obvara.tools.event.INotificationSupport;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.reflect.MethodException;

public interface IDocument<M> extends INotificationSupport {

	public Object acquire();

	public Object getAttribute(Object key);

	public M getImpl();

	public ILocator getLocator();

	public String getLongName();

	public String getShortName();

	public IDocumentType getType();

	public Object invoke(String method, IArgs args) throws MethodException;

	public void release(Object handle);

	public void removeAttribute(Object key);

	public void setAttribute(Object key, Object value);
}

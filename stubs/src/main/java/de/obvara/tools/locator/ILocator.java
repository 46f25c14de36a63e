// Stand-in for the de.obvara tools framework: the location of a stored object.
package de.obvara.tools.locator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ILocator {

	public InputStream getInputStream() throws IOException;

	public String getName();

	public OutputStream getOutputStream() throws IOException;

	public ILocator getParent();

	public String getPath();

	public boolean isDirectory();

	public boolean isReadOnly();

	public ILocator[] listLocators(ILocatorNameFilter filter) throws IOException;

	public void setReadOnly();
}

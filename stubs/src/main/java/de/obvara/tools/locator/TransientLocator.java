// Stand-in for the de.obvara tools framework: the name of an object that has no storage yet.
package de.obvara.tools.locator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransientLocator implements ILocator {

	private final String name;

	private boolean readOnly = false;

	public TransientLocator(String name) {
		this.name = name;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		throw new FileNotFoundException("'" + name + "' has no storage yet");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		throw new FileNotFoundException("'" + name + "' has no storage yet");
	}

	@Override
	public ILocator getParent() {
		return null;
	}

	@Override
	public String getPath() {
		return name;
	}

	@Override
	public boolean isDirectory() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public ILocator[] listLocators(ILocatorNameFilter filter) {
		return new ILocator[0];
	}

	@Override
	public void setReadOnly() {
		readOnly = true;
	}

	@Override
	public String toString() {
		return name;
	}
}

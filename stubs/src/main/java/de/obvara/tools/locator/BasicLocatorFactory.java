// Stand-in for the de.obvara tools framework: creates file locators; a relative name is taken in the working directory.
package de.obvara.tools.locator;

import java.io.File;

public class BasicLocatorFactory implements ILocatorFactory {

	private static final BasicLocatorFactory INSTANCE = new BasicLocatorFactory();

	public static ILocatorFactory get() {
		return INSTANCE;
	}

	@Override
	public ILocator createLocator(String name) {
		return new FileLocator(new File(name));
	}
}

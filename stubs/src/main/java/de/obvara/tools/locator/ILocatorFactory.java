// Stand-in for the de.obvara tools framework: creates locators from names.
package de.obvara.tools.locator;

import java.io.IOException;

public interface ILocatorFactory {

	public ILocator createLocator(String name) throws IOException;
}

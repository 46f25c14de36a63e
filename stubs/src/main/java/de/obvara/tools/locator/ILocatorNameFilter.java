// Stand-in for the de.obvara tools framework: selects the children of a locator by name.
package de.obvara.tools.locator;

public interface ILocatorNameFilter {

	public boolean accept(ILocator parent, String name);
}

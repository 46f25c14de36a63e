// Stand-in for the de.obvara tools framework: helpers for locator names.
package de.obvara.tools.locator;

import de.obvara.tools.file.PathTools;

public class LocatorTools {

	public static String getBaseName(ILocator locator) {
		String name = locator.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	public static String getExtension(ILocator locator) {
		return PathTools.getExtension(locator.getName());
	}
}

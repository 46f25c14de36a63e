// Stand-in for the de.obvara tools framework: the recent and last used locators, per usage and context, for this run.
package de.obvara.tools.locator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocatorUsage {

	public static final String ATTR_LOCATORRECENTCONTEXT = "locatorRecentContext";

	private static final LocatorUsage INSTANCE = new LocatorUsage();

	public static LocatorUsage get() {
		return INSTANCE;
	}

	private final Map<String, String> lastLocations = new HashMap<String, String>();

	private final Map<String, List<ILocator>> recentLocators = new HashMap<String, List<ILocator>>();

	public synchronized void addRecentLocator(String context, ILocator locator) {
		List<ILocator> recent = recentLocators.computeIfAbsent(context, c -> new ArrayList<ILocator>());
		recent.remove(locator);
		recent.add(0, locator);
	}

	public String getLastLocation(String usage) {
		return getLastLocation(usage, null);
	}

	public synchronized String getLastLocation(String usage, String context) {
		return lastLocations.get(usage + "/" + context);
	}

	public synchronized List<ILocator> getRecentLocators(String context) {
		return new ArrayList<ILocator>(recentLocators.getOrDefault(context, List.of()));
	}

	public String getSharedContext() {
		return "shared";
	}

	public void setLastLocator(String usage, ILocator locator) {
		setLastLocator(usage, null, locator);
	}

	public synchronized void setLastLocator(String usage, String context, ILocator locator) {
		lastLocations.put(usage + "/" + context, locator.getPath());
	}
}

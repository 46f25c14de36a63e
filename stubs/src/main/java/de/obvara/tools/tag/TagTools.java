// Stand-in for the de.obvara tools framework: tags attached to objects.
package de.obvara.tools.tag;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class TagTools {

	private static final Map<Object, Set<String>> TAGS = new WeakHashMap<Object, Set<String>>();

	public static synchronized void addTag(Object object, String tag) {
		TAGS.computeIfAbsent(object, o -> new HashSet<String>()).add(tag);
	}

	public static synchronized boolean hasTag(Object object, String tag) {
		return TAGS.getOrDefault(object, Set.of()).contains(tag);
	}
}

// Stand-in for the de.obvara tools framework: the items of one enumeration class.
package de.obvara.tools.enumeration;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnumMeta {

	private final Map<String, EnumItem> items = new LinkedHashMap<String, EnumItem>();

	private EnumItem defaultItem;

	void addItem(EnumItem item) {
		items.put(item.getId(), item);
	}

	public EnumItem getDefault() {
		return defaultItem;
	}

	public EnumItem getItem(String id) {
		return items.get(id);
	}

	void setDefault(EnumItem item) {
		defaultItem = item;
	}
}

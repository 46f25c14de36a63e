// Stand-in for the de.obvara tools framework: an item of an extensible enumeration.
package de.obvara.tools.enumeration;

import java.util.HashMap;
import java.util.Map;

public class EnumItem {

	private static final Map<Class, EnumMeta> METAS = new HashMap<Class, EnumMeta>();

	protected static EnumMeta getMeta(Class clazz) {
		synchronized (METAS) {
			return METAS.computeIfAbsent(clazz, c -> new EnumMeta());
		}
	}

	private final String id;

	protected EnumItem(String id) {
		this.id = id;
		getMeta(getClass()).addItem(this);
	}

	public String getId() {
		return id;
	}

	public void setDefault() {
		getMeta(getClass()).setDefault(this);
	}

	@Override
	public String toString() {
		return id;
	}
}

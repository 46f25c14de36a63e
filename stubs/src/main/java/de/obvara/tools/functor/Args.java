// Stand-in for the de.obvara tools framework: named call arguments, in the order they were put; put null removes a name.
package de.obvara.tools.functor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Args implements IArgs {

	public static Args create() {
		return new Args();
	}

	public static Args createNamed(Object... namesAndValues) {
		Args args = new Args();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			args.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return args;
	}

	private final Map<String, Object> entries = new LinkedHashMap<String, Object>();

	@Override
	public synchronized Object get(int index) {
		return index < 0 || index >= entries.size() ? null : new ArrayList<Object>(entries.values()).get(index);
	}

	@Override
	public synchronized Object get(String name) {
		return entries.get(name);
	}

	@Override
	public synchronized String[] names() {
		return entries.keySet().toArray(new String[0]);
	}

	@Override
	public synchronized void put(String name, Object value) {
		if (value == null) {
			entries.remove(name);
		} else {
			entries.put(name, value);
		}
	}

	@Override
	public synchronized int size() {
		return entries.size();
	}

	@Override
	public String toString() {
		return entries.toString();
	}
}

// Stand-in for the de.obvara tools framework: one instance per service class.
package de.obvara.tools.servicelocator;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	public static ServiceLocator get() {
		return INSTANCE;
	}

	private final Map<Class, Object> services = new HashMap<Class, Object>();

	public synchronized <T> T get(Class<T> clazz) {
		return (T) services.computeIfAbsent(clazz, c -> {
			try {
				return c.getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("can't create " + c.getName(), e);
			}
		});
	}
}

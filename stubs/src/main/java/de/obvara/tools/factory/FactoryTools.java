// Stand-in for the de.obvara tools framework: finds factories by id and creates their instances.
package de.obvara.tools.factory;

import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

public class FactoryTools {

	public static Object createInstance(String id, IArgs args) throws ObjectCreationException {
		IFactory factory = getFactory(id);
		if (factory == null) {
			throw new ObjectCreationException("no factory '" + id + "'");
		}
		return factory.createInstance(args);
	}

	// the factory registered under id, else the factory class of that name, created and registered
	public static synchronized IFactory getFactory(String id) throws ObjectCreationException {
		IFactory factory = Outlet.get().lookupFactory(id);
		if (factory != null) {
			return factory;
		}
		Class<?> clazz;
		try {
			clazz = Class.forName(id);
		} catch (ClassNotFoundException e) {
			return null;
		}
		if (!IFactory.class.isAssignableFrom(clazz)) {
			return null;
		}
		try {
			factory = (IFactory) clazz.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ObjectCreationException(e);
		}
		Outlet.get().registerFactory(factory);
		return factory;
	}
}

// Stand-in for the de.obvara tools framework: performs functors and factories by id.
package de.obvara.tools.functor;

import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.reflect.ObjectCreationException;

public class FunctorTools {

	public static Object asResult(Object object) throws FunctorException {
		if (object instanceof IResultProvider) {
			return ((IResultProvider) object).getResult();
		}
		return object;
	}

	public static Object perform(String id, IArgs args) throws FunctorException {
		try {
			IFactory factory = FactoryTools.getFactory(id);
			if (factory != null) {
				return asResult(factory.createInstance(args));
			}
			Class<?> clazz = Class.forName(id);
			if (CommonFunctor.class.isAssignableFrom(clazz)) {
				CommonFunctor functor = (CommonFunctor) clazz.getConstructor().newInstance();
				return functor.perform(new FunctorCall(args));
			}
		} catch (ClassNotFoundException e) {
			// no functor of that name
		} catch (ObjectCreationException | ReflectiveOperationException e) {
			throw new FunctorExecutionException(e);
		}
		throw new FunctorException("no functor '" + id + "'");
	}
}

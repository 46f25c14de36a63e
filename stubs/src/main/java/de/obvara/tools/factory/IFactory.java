// Stand-in for the de.obvara tools framework: a factory of instances.
package de.obvara.tools.factory;

import de.obvara.tools.functor.IArgs;
import de.obvara.tools.reflect.ObjectCreationException;

public interface IFactory<T> {

	public Object createInstance(IArgs args) throws ObjectCreationException;

	public String getId();

	public Class<T> getResultType();
}

// Stand-in for the de.obvara tools framework: a factory that lists its instances.
package de.obvara.tools.factory;

import java.util.List;

public interface IBookkeepingFactory<P> {

	public P getActive();

	public List<P> getInstances();
}

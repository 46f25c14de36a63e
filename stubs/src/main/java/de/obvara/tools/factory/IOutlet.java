// Stand-in for the de.obvara tools framework: the registry of factories.
package de.obvara.tools.factory;

import de.obvara.tools.event.INotificationSupport;

public interface IOutlet extends INotificationSupport {

	public IFactory[] getFactories();

	public IFactory[] lookupFactories(Class resultType);

	public IFactory lookupFactory(String id);

	public void registerFactory(IFactory factory);
}

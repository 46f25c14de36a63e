// Stand-in for the de.obvara tools framework: an object that takes a context.
package de.obvara.tools.component;

public interface IContextSupport {

	public void setContext(Object context) throws ConfigurationException;
}

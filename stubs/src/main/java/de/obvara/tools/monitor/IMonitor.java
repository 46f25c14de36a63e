// Stand-in for the de.obvara tools framework: a monitor of the running instances of a factory.
package de.obvara.tools.monitor;

public interface IMonitor {

	public void attach();

	public void detach();
}

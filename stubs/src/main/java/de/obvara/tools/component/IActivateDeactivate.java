// Stand-in for the de.obvara tools framework: an object that can be made the active one.
package de.obvara.tools.component;

public interface IActivateDeactivate {

	public void activate();

	public void deactivate();
}

// Stand-in for the de.obvara tools framework: an object that can be disposed.
package de.obvara.tools.component;

public interface IDisposable {

	public void dispose();
}

// Stand-in for the de.obvara tools framework: a request event of the user interface.
package de.obvara.tools.event.wrapper;

public interface IRequestEvent {

	public Object getTarget();
}

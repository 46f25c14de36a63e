// Stand-in for the de.obvara tools framework: a failure of a component.
package de.obvara.tools.component;

public class ComponentException extends RuntimeException {

	public ComponentException(String message) {
		super(message);
	}

	public ComponentException(String message, Throwable cause) {
		super(message, cause);
	}

	public ComponentException(Throwable cause) {
		super(cause);
	}
}

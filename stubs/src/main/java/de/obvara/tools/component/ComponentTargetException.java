// Stand-in for the de.obvara tools framework: a failure inside the target of a component.
package de.obvara.tools.component;

public class ComponentTargetException extends ComponentException {

	public ComponentTargetException(Throwable cause) {
		super(cause);
	}

	public ComponentTargetException(String message, Throwable cause) {
		super(message, cause);
	}
}

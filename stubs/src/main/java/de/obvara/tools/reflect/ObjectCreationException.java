// Stand-in for the de.obvara tools framework: an instance that could not be created.
package de.obvara.tools.reflect;

public class ObjectCreationException extends Exception {

	public ObjectCreationException(String message) {
		super(message);
	}

	public ObjectCreationException(Throwable cause) {
		super(cause);
	}
}

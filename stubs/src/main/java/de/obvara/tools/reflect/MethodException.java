// Stand-in for the de.obvara tools framework: a method that could not be called.
package de.obvara.tools.reflect;

public class MethodException extends Exception {

	public MethodException(String message) {
		super(message);
	}

	public MethodException(String message, Throwable cause) {
		super(message, cause);
	}
}

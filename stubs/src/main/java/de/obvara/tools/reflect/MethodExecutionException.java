// Stand-in for the de.obvara tools framework: a method that failed while it ran.
package de.obvara.tools.reflect;

public class MethodExecutionException extends MethodException {

	public MethodExecutionException(Throwable cause) {
		super(String.valueOf(cause.getMessage()), cause);
	}
}

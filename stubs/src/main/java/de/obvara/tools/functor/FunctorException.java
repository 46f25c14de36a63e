// Stand-in for the de.obvara tools framework: a failed functor call.
package de.obvara.tools.functor;

public class FunctorException extends Exception {

	public FunctorException(String message) {
		super(message);
	}

	public FunctorException(Throwable cause) {
		super(cause);
	}
}

// Stand-in for the de.obvara tools framework: a functor call failed by an exception of its own.
package de.obvara.tools.functor;

public class FunctorExecutionException extends FunctorException {

	public FunctorExecutionException(Throwable cause) {
		super(cause);
	}
}

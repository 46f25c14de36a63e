// Stand-in for the de.obvara tools framework: a cancelled functor call.
package de.obvara.tools.functor;

public class FunctorCancelledException extends FunctorException {

	public FunctorCancelledException() {
		super("cancelled");
	}
}

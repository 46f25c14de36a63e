// Stand-in for the de.obvara tools framework: the base of functors.
package de.obvara.tools.functor;

public abstract class CommonFunctor<T> {

	public abstract T perform(IFunctorCall call) throws FunctorException;
}

// Stand-in for the de.obvara tools framework: a call of a functor.
package de.obvara.tools.functor;

public interface IFunctorCall {

	public IArgs getArgs();
}

// Stand-in for the de.obvara tools framework: an object that provides a result.
package de.obvara.tools.functor;

public interface IResultProvider<R> {

	public R getResult() throws FunctorException;
}

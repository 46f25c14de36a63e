// Stand-in for the de.obvara tools framework: a call of a functor with its args.
package de.obvara.tools.functor;

public class FunctorCall implements IFunctorCall {

	private final IArgs args;

	public FunctorCall(IArgs args) {
		this.args = args;
	}

	@Override
	public IArgs getArgs() {
		return args;
	}
}

// Stand-in for the de.obvara tools framework: resolves names from args.
package de.obvara.tools.expression;

import de.obvara.tools.functor.IArgs;

public class StaticArgsResolver implements IStringEvaluator {

	private final IArgs args;

	public StaticArgsResolver(IArgs args) {
		this.args = args;
	}

	@Override
	public Object evaluate(String expression, IArgs pArgs) {
		return args.get(expression);
	}
}

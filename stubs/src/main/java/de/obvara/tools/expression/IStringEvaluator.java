// Stand-in for the de.obvara tools framework: evaluates a string expression.
package de.obvara.tools.expression;

import de.obvara.tools.functor.IArgs;

public interface IStringEvaluator {

	public Object evaluate(String expression, IArgs args) throws EvaluationException;
}

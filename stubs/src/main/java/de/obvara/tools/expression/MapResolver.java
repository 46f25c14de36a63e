// Stand-in for the de.obvara tools framework: resolves dotted names from a map of values and evaluators.
package de.obvara.tools.expression;

import de.obvara.tools.functor.IArgs;

import java.util.HashMap;
import java.util.Map;

public class MapResolver implements IStringEvaluator {

	private final Map<String, Object> entries = new HashMap<String, Object>();

	private IStringEvaluator exceptionResolver;

	private final boolean strict;

	public MapResolver(boolean strict) {
		this.strict = strict;
	}

	@Override
	public Object evaluate(String expression, IArgs args) throws EvaluationException {
		int dot = expression.indexOf('.');
		String name = dot < 0 ? expression : expression.substring(0, dot);
		Object value = entries.get(name);
		if (entries.containsKey(name)) {
			if (dot < 0) {
				return value;
			}
			if (value instanceof IStringEvaluator) {
				return ((IStringEvaluator) value).evaluate(expression.substring(dot + 1), args);
			}
		}
		if (exceptionResolver != null) {
			return exceptionResolver.evaluate(expression, args);
		}
		if (strict) {
			throw new EvaluationException("unknown name '" + expression + "'");
		}
		return null;
	}

	public void put(String name, Object value) {
		entries.put(name, value);
	}

	public void setExceptionResolver(IStringEvaluator exceptionResolver) {
		this.exceptionResolver = exceptionResolver;
	}
}

// Stand-in for the de.obvara tools framework: the expression support of an object.
package de.obvara.tools.expression;

import de.obvara.tools.functor.IArgs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResolverMixin implements IStringEvaluator {

	private static final Pattern TEMPLATE = Pattern.compile("\\$\\{([^}]*)\\}");

	private final Object owner;

	private MapResolver resolver;

	public ResolverMixin(Object owner) {
		this.owner = owner;
	}

	protected void createExpressionEvaluator(MapResolver resolver) {
		// the owner's entries are added by subclasses
	}

	@Override
	public Object evaluate(String expression, IArgs args) throws EvaluationException {
		synchronized (owner) {
			if (resolver == null) {
				resolver = new MapResolver(true);
				resolver.setExceptionResolver(this::evaluateFallback);
				createExpressionEvaluator(resolver);
			}
		}
		return resolver.evaluate(expression, args);
	}

	protected Object evaluateFallback(String expression, IArgs args) throws EvaluationException {
		throw new EvaluationException("can't evaluate '" + expression + "'");
	}

	public IStringEvaluator getTemplateEvaluator() {
		return (text, args) -> {
			Matcher matcher = TEMPLATE.matcher(text);
			StringBuilder result = new StringBuilder();
			while (matcher.find()) {
				matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(evaluate(matcher.group(1), args))));
			}
			matcher.appendTail(result);
			return result.toString();
		};
	}
}

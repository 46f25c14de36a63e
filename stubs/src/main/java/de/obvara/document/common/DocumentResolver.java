// Stand-in for the de.obvara document framework: evaluates the name, long name and path of a document.
package de.obvara.document.common;

import de.obvara.document.model.IDocument;
import de.obvara.tools.expression.EvaluationException;
import de.obvara.tools.expression.IStringEvaluator;
import de.obvara.tools.functor.IArgs;

public class DocumentResolver implements IStringEvaluator {

	private final IDocument document;

	public DocumentResolver(IDocument document) {
		this.document = document;
	}

	@Override
	public Object evaluate(String expression, IArgs args) throws EvaluationException {
		switch (expression) {
		case "name":
			return document.getShortName();
		case "longName":
			return document.getLongName();
		case "path":
			return document.getLocator().getPath();
		default:
			throw new EvaluationException("unknown document property '" + expression + "'");
		}
	}
}

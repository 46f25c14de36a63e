// Stand-in for the de.obvara tools framework: an expression that cannot be evaluated.
package de.obvara.tools.expression;

public class EvaluationException extends Exception {

	public EvaluationException(String message) {
		super(message);
	}
}

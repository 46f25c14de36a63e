// Stand-in for the de.obvara tools framework: the base of code exit handlers.
package de.obvara.tools.codeexit;

import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.IFunctorCall;

public abstract class CommonCodeExitHandler {

	protected void checkCodeExitSource(CodeExit codeExit) throws FunctorException {
		if (codeExit.getSource() == null || codeExit.getSource().isEmpty()) {
			throw new FunctorException("code exit has no source");
		}
	}

	public abstract Object perform(CodeExit codeExit, IFunctorCall call) throws FunctorException;
}

/*
 * Code-exit handler that treats the code exit's source as a functor id and performs it with the
 * call's arguments.
 */
package de.obvara.processor.common;

import de.obvara.tools.codeexit.CodeExit;
import de.obvara.tools.codeexit.CommonCodeExitHandler;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorExecutionException;
import de.obvara.tools.functor.FunctorTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.functor.IFunctorCall;

public class ProcessorCodeExitHandler extends CommonCodeExitHandler {

	public Object perform(CodeExit codeExit, IFunctorCall call) throws FunctorException {
		checkCodeExitSource(codeExit);
		String id = codeExit.getSource();
		IArgs args = call.getArgs();
		try {
			return FunctorTools.perform(id, args);
		} catch (FunctorException e) {
			throw e;
		} catch (Exception e) {
			throw new FunctorExecutionException(e);
		}
	}

}

/*
 * Code-exit handler that treats the code exit's source as a factory id and returns a new instance
 * created with the call's arguments.
 */
package de.obvara.processor.common;

import de.obvara.tools.codeexit.CodeExit;
import de.obvara.tools.codeexit.CommonCodeExitHandler;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorExecutionException;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.functor.IFunctorCall;

public class ProcessorFactoryCodeExitHandler extends CommonCodeExitHandler {

	public Object perform(CodeExit codeExit, IFunctorCall call) throws FunctorException {
		checkCodeExitSource(codeExit);
		String id = codeExit.getSource();
		IArgs args = call.getArgs();
		try {
			return FactoryTools.createInstance(id, args);
		} catch (Exception e) {
			throw new FunctorExecutionException(e);
		}
	}

}

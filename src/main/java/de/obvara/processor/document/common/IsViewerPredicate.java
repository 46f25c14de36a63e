package de.obvara.processor.document.common;

import de.obvara.processor.document.standard.IViewer;
import de.obvara.tools.event.wrapper.EventTools;
import de.obvara.tools.event.wrapper.IRequestEvent;
import de.obvara.tools.functor.CommonFunctor;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.IFunctorCall;

/**
 * Return <code>true</code> if the target of the request event in the call
 * args is an {@link IViewer} accepted by {@link #checkViewer(IViewer)}.
 * 
 * 
 */
public class IsViewerPredicate extends CommonFunctor<Boolean> {
	/**
	 * The base check accepts any viewer; subclasses narrow it.
	 */
	protected boolean checkViewer(IViewer viewer) {
		return true;
	}

	@Override
	public Boolean perform(IFunctorCall call) throws FunctorException {
		IRequestEvent event = EventTools.getJEvent(call.getArgs());
		// Call args that carry no request event evaluate to false rather than failing.
		if (event == null) {
			return false;
		}
		Object target = event.getTarget();
		if (target instanceof IViewer) {
			return checkViewer((IViewer) target);
		}
		return false;
	}
}

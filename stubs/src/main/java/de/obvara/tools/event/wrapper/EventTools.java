// Stand-in for the de.obvara tools framework: reads the request event from call args.
package de.obvara.tools.event.wrapper;

import de.obvara.tools.functor.IArgs;

public class EventTools {

	private static final String ARG_EVENT = "event";

	public static IRequestEvent getJEvent(IArgs args) {
		Object event = args.get(ARG_EVENT);
		return event instanceof IRequestEvent ? (IRequestEvent) event : null;
	}
}

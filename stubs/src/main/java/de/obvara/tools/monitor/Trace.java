// Stand-in for the de.obvara tools framework: logs trace samples at the trace level.
package de.obvara.tools.monitor;

import de.obvara.tools.yalf.api.ILogger;
import de.obvara.tools.yalf.api.Level;
import de.obvara.tools.yalf.api.LogTools;

public class Trace {

	private static final Trace INSTANCE = new Trace();

	public static Trace get() {
		return INSTANCE;
	}

	private final ILogger log = LogTools.getLogger(Trace.class);

	public void sample(Level level, String message) {
		log.trace("{} {}", level, message);
	}
}

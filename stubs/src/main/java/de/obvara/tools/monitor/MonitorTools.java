// Stand-in for the de.obvara tools framework: one monitor per id, counting what is attached.
package de.obvara.tools.monitor;

import de.obvara.tools.yalf.api.Level;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MonitorTools {

	private static final Map<String, IMonitor> MONITORS = new HashMap<String, IMonitor>();

	public static synchronized IMonitor getMonitor(String id) {
		return MONITORS.computeIfAbsent(id, i -> {
			AtomicInteger attached = new AtomicInteger();
			return new IMonitor() {
				@Override
				public void attach() {
					Trace.get().sample(Level.TRACE, i + " attached " + attached.incrementAndGet());
				}

				@Override
				public void detach() {
					Trace.get().sample(Level.TRACE, i + " attached " + attached.decrementAndGet());
				}
			};
		});
	}
}

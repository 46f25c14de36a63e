// Stand-in for the de.obvara tools framework: the start/stop lifecycle.
package de.obvara.tools.component;

import java.util.Set;

public interface IStartStop {

	public void start();

	public void stop();

	public boolean stopRequested(Set visited);
}

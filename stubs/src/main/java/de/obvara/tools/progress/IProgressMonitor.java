// Stand-in for the de.obvara tools framework: the progress of an activity.
package de.obvara.tools.progress;

public interface IProgressMonitor {

	public void end();
}

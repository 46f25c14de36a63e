// Stand-in for the de.obvara tools framework: an object that reports progress.
package de.obvara.tools.progress;

public interface IProgressMonitorSupport {

	public IProgressMonitor getProgressMonitor();

	public void setProgressMonitor(IProgressMonitor progressMonitor);
}

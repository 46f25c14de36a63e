// Stand-in for the de.obvara tools framework: the log levels, over java.util.logging.
package de.obvara.tools.yalf.api;

public enum Level {

	TRACE(java.util.logging.Level.FINEST), DEBUG(java.util.logging.Level.FINE), INFO(java.util.logging.Level.INFO),
	WARN(java.util.logging.Level.WARNING);

	final java.util.logging.Level julLevel;

	Level(java.util.logging.Level julLevel) {
		this.julLevel = julLevel;
	}
}

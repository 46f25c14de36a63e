// Stand-in for the de.obvara tools framework: a logger with {} placeholders; a trailing Throwable is logged as such.
package de.obvara.tools.yalf.api;

public interface ILogger {

	public default void debug(String message, Object... args) {
		log(Level.DEBUG, message, args);
	}

	public void log(Level level, String message, Object... args);

	public default void trace(String message, Object... args) {
		log(Level.TRACE, message, args);
	}

	public default void warn(String message, Object... args) {
		log(Level.WARN, message, args);
	}
}

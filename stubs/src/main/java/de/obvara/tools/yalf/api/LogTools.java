// Stand-in for the de.obvara tools framework: loggers over java.util.logging.
package de.obvara.tools.yalf.api;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LogTools {

	public static ILogger getLogger(Class clazz) {
		Logger logger = Logger.getLogger(clazz.getName());
		return (level, pattern, args) -> {
			if (!logger.isLoggable(level.julLevel)) {
				return;
			}
			String message = String.valueOf(pattern);
			StringBuilder text = new StringBuilder();
			int used = 0;
			int start = 0;
			for (int at = message.indexOf("{}"); at >= 0 && used < args.length; at = message.indexOf("{}", start)) {
				text.append(message, start, at).append(args[used++]);
				start = at + 2;
			}
			text.append(message.substring(start));
			LogRecord record = new LogRecord(level.julLevel, text.toString());
			record.setLoggerName(logger.getName());
			if (used < args.length && args[args.length - 1] instanceof Throwable) {
				record.setThrown((Throwable) args[args.length - 1]);
			}
			logger.log(record);
		};
	}
}

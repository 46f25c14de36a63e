// Stand-in for the de.obvara tools framework: the reporter, writing each report as a line on System.out.
package de.obvara.tools.reporter;

import de.obvara.tools.exception.ExceptionTools;
import de.obvara.tools.message.IMessage;
import de.obvara.tools.progress.IProgressMonitor;

public class Reporter {

	private static final Reporter INSTANCE = new Reporter();

	public static Reporter get() {
		return INSTANCE;
	}

	public IProgressMonitor reportActivityStart(IMessage message, int flags) {
		String text = message.getString();
		System.out.println("[activity] " + text);
		return () -> System.out.println("[activity end] " + text);
	}

	public void reportError(String title, String message, Throwable t, int flags) {
		System.out.println("[error] " + title + ": " + message + ": " + ExceptionTools.getMessageShort(t));
	}

	public void reportMessage(String title, String message, int flags) {
		System.out.println("[message] " + title + ": " + message);
	}

	public void reportStatus(String message, int flags) {
		System.out.println("[status] " + message);
	}
}

// Stand-in for the de.obvara tools framework: helpers for exceptions.
package de.obvara.tools.exception;

public class ExceptionTools {

	public static String getMessageShort(Throwable t) {
		if (t == null) {
			return "";
		}
		return t.getMessage() == null ? t.getClass().getSimpleName() : t.getMessage();
	}

	public static boolean isKnownReason(Throwable t) {
		return t instanceof EncodedRuntimeException;
	}
}

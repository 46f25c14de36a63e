// Stand-in for the de.obvara tools framework: a runtime exception with a reason code.
package de.obvara.tools.exception;

public class EncodedRuntimeException extends RuntimeException {

	private final String code;

	public EncodedRuntimeException(String code, String message) {
		super(message);
		this.code = code;
	}

	public EncodedRuntimeException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

// Stand-in for the de.obvara tools framework: a code exit, naming its source.
package de.obvara.tools.codeexit;

public class CodeExit {

	private final String source;

	public CodeExit(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}
}

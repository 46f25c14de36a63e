// Stand-in for the de.obvara tools framework: the default file environment, the working directory.
package de.obvara.tools.environment.file;

public class FileEnvironment implements IFileEnvironment {

	private static final FileEnvironment DEFAULT = new FileEnvironment();

	public static IFileEnvironment get() {
		return DEFAULT;
	}
}

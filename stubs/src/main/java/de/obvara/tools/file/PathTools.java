// Stand-in for the de.obvara tools framework: helpers for file names.
package de.obvara.tools.file;

public class PathTools {

	public static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}

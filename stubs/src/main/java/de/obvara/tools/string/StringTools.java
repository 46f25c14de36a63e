// Stand-in for the de.obvara tools framework: helpers for strings.
package de.obvara.tools.string;

public class StringTools {

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}

// Stand-in for the de.obvara tools framework: the presentation attributes of an object.
package de.obvara.tools.presentation;

public interface IPresentationSupport {

	public static final String ATTR_LABEL = "label";
}

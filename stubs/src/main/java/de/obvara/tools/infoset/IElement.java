// Stand-in for the de.obvara tools framework: an element of a configuration.
package de.obvara.tools.infoset;

public interface IElement {

	public String attributeValue(String name, String defaultValue);
}

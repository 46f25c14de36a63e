// Stand-in for the de.obvara tools framework: a message text.
package de.obvara.tools.message;

public interface IMessage {

	public String getString();
}

// Stand-in for the de.obvara tools framework: the messages of a package.
package de.obvara.tools.message;

public interface IMessageBundle {

	public default IMessage getMessage(String key, Object... args) {
		return () -> getString(key, args);
	}

	public String getString(String key, Object... args);
}

// Stand-in for the de.obvara tools framework: message bundles read from <package>/Messages.properties; a missing key gives the key.
package de.obvara.tools.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

public class MessageTools {

	public static IMessage createMessage(String key, String defaultText, Object[] args) {
		return () -> MessageFormat.format(defaultText, args);
	}

	public static IMessageBundle getMessageBundle(Class clazz) {
		Properties messages = new Properties();
		try (InputStream in = clazz.getResourceAsStream("Messages.properties")) {
			if (in != null) {
				messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return (key, args) -> {
			String text = messages.getProperty(key);
			return text == null ? key : MessageFormat.format(text, args);
		};
	}
}

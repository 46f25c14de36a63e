/*
 * Static constants, created once when the class loads, give this package one shared logger and one
 * message bundle, both keyed by this class.
 */
package de.obvara.processor.document.standard;

import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.message.MessageTools;
import de.obvara.tools.yalf.api.ILogger;
import de.obvara.tools.yalf.api.LogTools;

/**
 * The logger and the messages of this package.
 */
public class PACKAGE {

	static public final ILogger Log = LogTools.getLogger(PACKAGE.class);

	static public final IMessageBundle Messages = MessageTools.getMessageBundle(PACKAGE.class);

}

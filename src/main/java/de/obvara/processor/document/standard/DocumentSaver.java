/*
 * Saves a document in two stages chained through notification events. basicRun creates a save
 * selector. Its OK result becomes the target locator, which is put into the args under ARG_LOCATOR
 * and stored, and stepDo then calls the document's 'save' method by name with those args. Success
 * records the target in the recent-locator list under the saver's context and reports ok. A
 * selector that cannot be built, selector cancel or failure, and save errors all end the processor
 * through cancel or fail.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.model.IDocument;
import de.obvara.processor.document.common.CommonDocumentProcessor;
import de.obvara.processor.model.IProcessor;
import de.obvara.tools.component.ComponentTargetException;
import de.obvara.tools.event.CancelEvent;
import de.obvara.tools.event.Event;
import de.obvara.tools.event.FailedEvent;
import de.obvara.tools.event.INotificationListener;
import de.obvara.tools.event.OkEvent;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.reflect.MethodException;
import de.obvara.tools.reflect.ObjectCreationException;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DocumentSaver extends CommonDocumentProcessor implements ISaver {

	static private final IMessageBundle Msg = PACKAGE.Messages;

	private ILocator locator;

	/**
	 * Chosen by DocumentSaverFactory from the args, else from the document's own recent-context
	 * attribute, else 'main'.
	 */
	private String locatorRecentContext = null;

	protected DocumentSaver(IFactory factory, IDocument doc) {
		super(factory, doc);
	}

	@Override
	protected void basicRun() {
		stepSelect();
	}

	@Override
	public ILocator getLocator() {
		return locator;
	}

	public String getLocatorRecentContext() {
		return locatorRecentContext;
	}

	protected void setLocator(ILocator locator) {
		this.locator = locator;
	}

	public void setLocatorRecentContext(String locatorRecentContext) {
		this.locatorRecentContext = locatorRecentContext;
	}

	protected void stepDo() {
		try {
			// The document is saved by invoking its 'save' method with the shared args, which hold
			// the selected locator under ARG_LOCATOR.
			getDocument().invoke("save", getArgs());
			if (getLocator() != null) {
				LocatorUsage.get().addRecentLocator(getLocatorRecentContext(),
						getLocator());
			}
			ok();
		} catch (MethodException e) {
			// MethodException wraps the error raised inside save; the cause is unwrapped so
			// FileNotFoundException can be tested before the more general IOException, and a
			// MethodException without a cause is reported as itself.
			Throwable cause = e.getCause() == null ? e : e.getCause();
			if (cause instanceof FileNotFoundException) {
				String message = Msg.getString(
						"DocumentSaver.ErrorFileNotFound",
						getLocator() == null ? "" : getLocator().getPath());
				fail(new ComponentTargetException(message, cause));
			} else if (cause instanceof IOException) {
				String message = Msg.getString("DocumentSaver.ErrorIO",
						getLocator() == null ? "" : getLocator().getPath(),
						cause.getLocalizedMessage()); //$NON-NLS-1
				fail(new ComponentTargetException(message, cause));
			} else {
				String locatorName = getLocator() == null ? ""
						: getLocator().getPath();
				String message = Msg.getString("DocumentSaver.ErrorSavingDocument", locatorName, //$NON-NLS-1
				        cause.getLocalizedMessage());
				fail(new ComponentTargetException(message, cause));
			}
		}
	}

	protected void stepSelect() {
		IProcessor processor;
		try {
			processor = (IProcessor) FactoryTools.createInstance(
					SaveSelectorFactory.ID,
					getArgs());
		} catch (ObjectCreationException e) {
			fail(e);
			return;
		}
		if (processor == null) {
			fail(null);
			return;
		}
		processor.addNotificationListener(OkEvent.ID,
				new INotificationListener() {
					@Override
					public void handleEvent(Event event) {
						// The locator goes into the args before stepDo because save receives only
						// getArgs(); the field copy serves the recent-locator entry and error
						// messages.
						getArgs().put(ARG_LOCATOR,
								((OkEvent) event).getResult());
						setLocator((ILocator) ((OkEvent) event).getResult());
						stepDo();
					}
				});
		processor.addNotificationListener(CancelEvent.ID,
				new INotificationListener() {
					@Override
					public void handleEvent(Event event) {
						cancel();
					}
				});
		processor.addNotificationListener(FailedEvent.ID,
				new INotificationListener() {
					@Override
					public void handleEvent(Event event) {
						fail(((FailedEvent) event).getException());
					}
				});
		processor.start();
	}
}

/*
 * Loads a document in two stages chained through notification events. basicRun starts a load
 * selector whose OK result is the locator to read; setLocator stores it and also puts it into the
 * args, then stepDo picks a document type by the locator's extension. A known type is loaded by
 * basicLoad. An unknown one is first offered to registered fallback loaders, then to the
 * environment's default type. A successful path stores the document, applies the read-only flag,
 * records the context attribute and recent locator, and calls ok(); cancel and failure of a
 * sub-processor are forwarded to this one.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.DocumentEnvironment;
import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.model.IProcessor;
import de.obvara.tools.component.ComponentTargetException;
import de.obvara.tools.event.CancelEvent;
import de.obvara.tools.event.Event;
import de.obvara.tools.event.FailedEvent;
import de.obvara.tools.event.INotificationListener;
import de.obvara.tools.event.OkEvent;
import de.obvara.tools.exception.EncodedRuntimeException;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.factory.Outlet;
import de.obvara.tools.functor.Args;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorTools;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.progress.IProgressMonitor;
import de.obvara.tools.reflect.ObjectCreationException;
import de.obvara.tools.reporter.Reporter;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DocumentLoader extends CommonProcessor implements ILoader {
	static private final IMessageBundle Msg = PACKAGE.Messages;

	private IDocument document;

	private ILocator locator;

	private String locatorRecentContext = null;

	/**
	 * Set from the readOnly argument by DocumentLoaderFactory; when true, the loaded document's
	 * own locator is marked read-only after loading.
	 */
	private boolean readOnly = false;

	protected DocumentLoader(IFactory factory) {
		super(factory);
	}

	@Override
	protected Object basicGetResult() {
		return getDocument();
	}

	protected void basicLoad(IDocumentType documentType) {
		IDocument newDocument;
		try {
			newDocument = documentType.createFromLocator(getLocator(),
					getArgs());
		} catch (Exception e) {
			// FileNotFoundException is tested before IOException because it is a subclass;
			// swapping the tests would report missing files as generic I/O errors.
			if (e instanceof FileNotFoundException) {
				String message = Msg.getString(
						"DocumentLoader.ErrorFileNotFound", getLocator()
								.getPath());
				fail(new FileNotFoundException(message));
			} else if (e instanceof IOException) {
				String message = Msg.getString("DocumentLoader.ErrorIO",
						getLocator().getPath(), e.getLocalizedMessage());
				fail(new IOException(message, e));
			} else {
				String message = Msg.getString("DocumentLoader.ErrorIO",
						getLocator().getPath(), e.getLocalizedMessage());
				fail(new ComponentTargetException(message, e));
			}
			// After a load error the processor has already failed, so nothing is stored and ok()
			// is not reached.
			return;
		}
		setDocument(newDocument);

		if (getDocument() != null) {
			if (isReadOnly()) {
				getDocument().getLocator().setReadOnly();
			}
			getDocument().setAttribute(LocatorUsage.ATTR_LOCATORRECENTCONTEXT,
					getLocatorRecentContext());
			// The recent list records the selected locator from getLocator(), not the document's
			// locator.
			LocatorUsage.get().addRecentLocator(getLocatorRecentContext(),
					getLocator());
		}

		Reporter.get().reportStatus(
				Msg.getString("DocumentLoader.StatusReady", getLocator()
						.getName()), 0);

		ok();
	}

	@Override
	protected void basicRun() throws Exception {
		stepSelect();
	}

	protected boolean fallbackLoad(final ILocator locator)
			throws ObjectCreationException {
		// Fallback loaders get a fresh argument set holding only the locator, not this loader's
		// other args such as readOnly; that flag is applied here when their OK event arrives.
		Args args = Args.create();
		args.put(ILoader.ARG_LOCATOR, locator);
		IFactory[] fallbackLoaders = Outlet.get().lookupFactories(
				IFallbackLoader.class);
		// Only the first factory that yields a non-null loader is started, and true is returned;
		// false means no fallback was available, so stepDo tries the default type.
		for (final IFactory loaderFactory : fallbackLoaders) {
			final ILoader loader = (ILoader) loaderFactory
					.createInstance(args);
			if (loader == null) {
				continue;
			}
			loader.addNotificationListener(CancelEvent.ID,
					new INotificationListener() {
						@Override
						public void handleEvent(Event event) {
							cancel();
						}
					});
			loader.addNotificationListener(FailedEvent.ID,
					new INotificationListener() {
						@Override
						public void handleEvent(Event event) {
							fail(((FailedEvent) event).getException());
						}
					});
			loader.addNotificationListener(OkEvent.ID,
					new INotificationListener() {
						@Override
						public void handleEvent(Event event) {
							// Repeats the post-load steps of basicLoad, so documents from a
							// fallback loader get the same read-only flag, context attribute and
							// recent-locator entry.
							setDocument(loader.getDocument());

							if (getDocument() != null) {
								if (isReadOnly()) {
									getDocument().getLocator().setReadOnly();
								}
								getDocument()
										.setAttribute(
												LocatorUsage.ATTR_LOCATORRECENTCONTEXT,
												getLocatorRecentContext());
								LocatorUsage.get().addRecentLocator(
										getLocatorRecentContext(),
										getLocator());
							}

							Reporter.get().reportStatus(
									Msg.getString("DocumentLoader.StatusReady", getLocator()
											.getName()), 0);
							ok();
						}
					});
			loader.start();

			return true;
		}
		return false;
	}

	@Override
	public IDocument getDocument() {
		return document;
	}

	public ILocator getLocator() {
		return this.locator;
	}

	public String getLocatorRecentContext() {
		return locatorRecentContext;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	protected void setDocument(IDocument document) {
		this.document = document;
	}

	protected void setLocator(ILocator locator) {
		this.locator = locator;
		// Keeping the args in sync means the chosen locator travels with the args handed to
		// createFromLocator.
		getArgs().put(ILoader.ARG_LOCATOR, getLocator());
	}

	public void setLocatorRecentContext(String locatorRecentContext) {
		this.locatorRecentContext = locatorRecentContext;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	protected void stepDo() {
		IProgressMonitor monitor = Reporter
				.get()
				.reportActivityStart(
						Msg.getMessage("DocumentLoader.ActivityReading",
								getLocator().getName()), 0);

		try {
			String extension = LocatorTools.getExtension(getLocator());
			IDocumentType documentType = DocumentTools
					.getDocumentTypeForExtension(extension);
			// Example: a locator whose extension no document type claims goes to the fallback
			// loaders; if there are none and no default type exists, the load fails as
			// unsupported, naming that extension.
			if (documentType == null) {
				if (fallbackLoad(getLocator())) {
					// The fallback loader now completes this processor through its forwarded
					// events; this return still runs the finally block, ending the reading
					// activity.
					return;
				}
				documentType = DocumentEnvironment.get()
						.getDefaultDocumentType();
			}
			if (documentType != null) {
				basicLoad(documentType);
			} else {
				String message = Msg
						.getString("DocumentLoader.ErrorUnsupportedType", extension); //$NON-NLS-1
				fail(new EncodedRuntimeException("ProcessFailed",
						message));
			}
		} catch (ObjectCreationException e) {
			fail(e);
		} finally {
			monitor.end();
		}
	}

	protected void stepSelect() throws ObjectCreationException {
		// The selector is built from this loader's own args, so every argument the caller passed
		// reaches it.
		IProcessor processor = (IProcessor) FactoryTools.createInstance(
				LoadSelectorFactory.ID,
				getArgs());
		if (processor == null) {
			fail(null);
			return;
		}
		processor.addNotificationListener(OkEvent.ID,
				new INotificationListener() {
					@Override
					public void handleEvent(Event event) {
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

/*
 * Abstract processor bound to one document and registered on it for its lifetime. Acquiring
 * resources acquires the document and stores this processor as a document attribute keyed by its
 * factory, which CommonDocumentProcessorFactory.basicLookupInstance reads back. Starting checks
 * the document hash and then subscribes to document attribute changes, and stopping unsubscribes.
 * Label and locator changes drop the cached long name and re-fire a label event, while a
 * changed-flag change clears the cache and fires a changed event from this processor. Releasing
 * removes the attribute, releases the handle and drops the document.
 */
package de.obvara.processor.document.common;

import de.obvara.document.common.CommonDocument;
import de.obvara.document.common.DocumentResolver;
import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.IDocument;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.document.standard.IDocumentProcessor;
import de.obvara.tools.digest.IDigest;
import de.obvara.tools.event.AttributeChangedEvent;
import de.obvara.tools.event.Event;
import de.obvara.tools.event.INotificationListener;
import de.obvara.tools.expression.MapResolver;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.Args;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.presentation.IPresentationSupport;
import de.obvara.tools.reflect.MethodExecutionException;

import java.io.IOException;

/**
 * A abstract implementation of a
 * {@link de.obvara.processor.document.standard.IDocumentProcessor}.
 * 
 * 
 */
public abstract class CommonDocumentProcessor<D extends IDocument<M>, M, R>
		extends CommonProcessor<R> implements
		IDocumentProcessor<D, M, R> {
	/**
	 * Becomes null in releaseResources, so later calls to getDocument return null.
	 */
	private D document;

	/**
	 * Handle returned by acquire and passed back to release, pairing each release with its
	 * acquisition.
	 */
	private Object documentReferenceHandle;

	/**
	 * Held in a field so that the same instance added in basicStart can be removed in basicStop.
	 */
	private INotificationListener listenDocumentAttributeChanged = new INotificationListener() {
		@Override
		public void handleEvent(Event event) {
			onDocumentAttributeChanged((AttributeChangedEvent) event);
		}
	};

	/**
	 * Lazily built and reset to null on label or locator changes, so the next getLongName call
	 * rebuilds it.
	 */
	private String longName = null;

	public CommonDocumentProcessor(IFactory factory, D doc) {
		super(factory);
		this.document = doc;
	}

	@Override
	protected void acquireResources() throws IOException {
		if (getDocument() != null) {
			documentReferenceHandle = getDocument().acquire();
			// Keying the attribute by the factory lets that factory's unique lookup find this
			// processor for the document.
			getDocument().setAttribute(getFactory(), this);
		}
		super.acquireResources();
	}

	@Override
	protected void basicStart() throws Exception {
		super.basicStart();
		// If the hash check throws, the listener below is never added.
		checkDocumentHash(false);
		getDocument().addNotificationListener(
				AttributeChangedEvent.ID,
				listenDocumentAttributeChanged);
	}

	@Override
	protected void basicStop() throws Exception {
		getDocument().removeNotificationListener(
				AttributeChangedEvent.ID,
				listenDocumentAttributeChanged);
		super.basicStop();
	}

	protected void checkDocumentHash(boolean force) throws IOException {
		IDigest digest = ArgTools.getDigest(getArgs(), ARG_DOCUMENTHASH);
		DocumentTools.checkHash(getDocument(), digest, force);
	}

	protected void clearCache() {
	}

	@Override
	protected void createUnprefixedResolver(MapResolver resolver) {
		super.createUnprefixedResolver(resolver);
		// Expressions can reach the document under the name "doc".
		resolver.put("doc", new DocumentResolver(getDocument()));
	}

	@Override
	public D getDocument() {
		return document;
	}

	@Override
	public String getLongName() {
		if (longName == null) {
			// For example, short name "a.txt" and document long name "/x/a.txt" give "[a.txt] -
			// /x/a.txt".
			longName = "[" + getShortName() + "] - " + getDocument().getLongName();
		}
		return longName;
	}

	public M getModel() {
		// Unchecked cast of the document implementation to the model type.
		return (M) document.getImpl();
	}

	@Override
	public String getShortName() {
		return getDocument().getShortName();
	}

	protected void onDocumentAttributeChanged(AttributeChangedEvent event) {
		if (IPresentationSupport.ATTR_LABEL.equals(event.getAttribute())) {
			longName = null;
			triggerLabelChanged(event.getOldValue(), event.getNewValue());
		}
		if (CommonDocument.ATTR_LOCATOR.equals(event.getAttribute())) {
			longName = null;
			triggerLabelChanged(event.getOldValue(), event.getNewValue());
		}
		if (CommonDocument.ATTR_CHANGED.equals(event.getAttribute())) {
			triggerChangedChanged();
		}
	}

	@Override
	protected void releaseResources() {
		// The null check makes a second release a no-op, because the document is cleared below.
		if (document != null) {
			document.removeAttribute(getFactory());
			document.release(documentReferenceHandle);
			document = null;
		}
		super.releaseResources();
	}

	protected void saveDocument(ILocator destination) throws Exception {
		Args args = Args.create();
		if (destination != null) {
			// Without a destination, save is invoked with empty args.
			args.put("locator", destination);
		}
		try {
			getDocument().invoke("save", args);
		} catch (MethodExecutionException e) {
			// Rethrows the cause, so callers see the save method's own exception rather than the
			// reflection wrapper.
			throw (Exception) e.getCause();
		}
	}

	protected void triggerChangedChanged() {
		clearCache();
		// Old and new values are null, so listeners learn only that the changed state flipped.
		Event event = new AttributeChangedEvent(
				this,
				CommonDocument.ATTR_CHANGED,
				null,
				null);
		triggerEvent(event);
	}

}

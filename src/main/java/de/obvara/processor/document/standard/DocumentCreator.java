/*
 * Creates a new document as a processor step. basicRun resolves the document type from the
 * 'documentType' argument and lets it build the document from the processor's args. It then tags
 * the document with the recent-locator context and reports ok, while basicGetResult and
 * getDocument hand the stored document back.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.common.DocumentTools;
import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.tools.exception.EncodedRuntimeException;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.progress.IProgressMonitor;
import de.obvara.tools.reporter.Reporter;

public class DocumentCreator extends CommonProcessor implements ICreator {
	static private final IMessageBundle Msg = PACKAGE.Messages;

	private IDocument document;

	/**
	 * Set by DocumentCreatorFactory, which defaults it to 'main'; copied onto the new document as
	 * an attribute.
	 */
	private String locatorRecentContext = null;

	public DocumentCreator(IFactory factory) {
		super(factory);
	}

	@Override
	protected Object basicGetResult() {
		return document;
	}

	@Override
	protected void basicRun() {
		IProgressMonitor monitor = Reporter
				.get()
				.reportActivityStart(
						Msg.getMessage("DocumentCreator.CreateNewDocument"), 0);
		IDocumentType documentType = DocumentTools.getDocumentType(getArgs(),
				"documentType", null);
		if (documentType == null) {
			// The monitor is ended here by hand because this throw lies outside the try whose
			// finally would end it.
			monitor.end();
			throw new EncodedRuntimeException("ProcessFailed",
					"document type not found");
		}
		try {
			IDocument newDoc = documentType.createNew(getArgs());
			setDocument(newDoc);

			if (getDocument() != null) {
				getDocument().setAttribute(
						LocatorUsage.ATTR_LOCATORRECENTCONTEXT,
						getLocatorRecentContext());
			}

			Reporter
					.get()
					.reportStatus(
							Msg.getString("DocumentCreator.CreatedNewDocument"),
							0);
			ok();
		} catch (Exception e) {
			String message = Msg
					.getString(
							"DocumentCreator.ErrorCreatingDocument", e.getMessage()); //$NON-NLS-1
			throw new EncodedRuntimeException("ProcessFailed",
					message, e);
		} finally {
			monitor.end();
		}
	}

	@Override
	public IDocument getDocument() {
		return document;
	}

	public String getLocatorRecentContext() {
		return locatorRecentContext;
	}

	protected void setDocument(IDocument document) {
		this.document = document;
	}

	public void setLocatorRecentContext(String locatorRecentContext) {
		this.locatorRecentContext = locatorRecentContext;
	}
}

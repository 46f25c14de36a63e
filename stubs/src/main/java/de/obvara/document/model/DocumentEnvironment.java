// Stand-in for the de.obvara document framework: the default document type, none unless set, and the locator factory.
package de.obvara.document.model;

import de.obvara.tools.locator.BasicLocatorFactory;
import de.obvara.tools.locator.ILocatorFactory;

public class DocumentEnvironment {

	private static final DocumentEnvironment INSTANCE = new DocumentEnvironment();

	public static DocumentEnvironment get() {
		return INSTANCE;
	}

	private IDocumentType defaultDocumentType;

	public IDocumentType getDefaultDocumentType() {
		return defaultDocumentType;
	}

	public ILocatorFactory getLocatorFactory() {
		return BasicLocatorFactory.get();
	}

	public void setDefaultDocumentType(IDocumentType defaultDocumentType) {
		this.defaultDocumentType = defaultDocumentType;
	}
}

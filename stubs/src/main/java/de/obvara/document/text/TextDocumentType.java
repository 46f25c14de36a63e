// Stand-in for the de.obvara document framework: the plain text document type; registers its Printer factory.
package de.obvara.document.text;

import de.obvara.document.model.IDocumentType;
import de.obvara.processor.document.standard.DocumentPrinterFactory;
import de.obvara.tools.factory.Outlet;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.TransientLocator;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class TextDocumentType implements IDocumentType<TextDocument, String> {

	private final Set<TextDocument> documents = Collections.newSetFromMap(new WeakHashMap<TextDocument, Boolean>());

	private final String extension;

	private final String id;

	private final String label;

	private int untitled = 0;

	public TextDocumentType(String id, String extension, String label) {
		this.id = id;
		this.extension = extension;
		this.label = label;
		Outlet.get().registerFactory(new TextPrinterFactory(id + "." + DocumentPrinterFactory.METHOD_PRINTER));
	}

	private synchronized TextDocument add(TextDocument document) {
		documents.add(document);
		return document;
	}

	@Override
	public TextDocument createFromLocator(ILocator locator, IArgs args) throws IOException {
		try (InputStream in = locator.getInputStream()) {
			return add(new TextDocument(this, locator, new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
	}

	@Override
	public synchronized TextDocument createNew(IArgs args) {
		return add(new TextDocument(this, new TransientLocator("Untitled" + ++untitled + "." + extension), ""));
	}

	@Override
	public String[] getExtensions() {
		return new String[] { extension };
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public synchronized TextDocument lookupDocument(ILocator locator) {
		for (TextDocument document : documents) {
			if (locator.equals(document.getLocator())) {
				return document;
			}
		}
		return null;
	}
}

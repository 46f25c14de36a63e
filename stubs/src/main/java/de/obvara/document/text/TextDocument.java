// Stand-in for the de.obvara document framework: a plain text document; its model is its text.
package de.obvara.document.text;

import de.obvara.document.common.CommonDocument;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.BasicLocatorFactory;
import de.obvara.tools.locator.ILocator;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextDocument extends CommonDocument<String> {

	private String text;

	public TextDocument(TextDocumentType type, ILocator locator, String text) {
		super(type, locator);
		this.text = text;
	}

	@Override
	public String getImpl() {
		return text;
	}

	public void save(IArgs args) throws IOException {
		ILocator target = ArgTools.getLocator(args, "locator", getLocator(), BasicLocatorFactory.get());
		try (OutputStream out = target.getOutputStream()) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		setLocator(target);
		setChanged(false);
	}

	public void setText(String text) {
		this.text = text;
		setChanged(true);
	}
}

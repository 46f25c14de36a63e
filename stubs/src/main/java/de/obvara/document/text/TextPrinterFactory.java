// Stand-in for the de.obvara document framework: the factory of the text printer, registered as <type id>.Printer.
package de.obvara.document.text;

import de.obvara.document.model.IDocument;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.document.common.CommonDocumentProcessorFactory;
import de.obvara.tools.functor.IArgs;

public class TextPrinterFactory extends CommonDocumentProcessorFactory {

	private final String id;

	public TextPrinterFactory(String id) {
		this.id = id;
	}

	@Override
	protected CommonProcessor basicCreateDocumentProcessor(IDocument doc, IArgs args) {
		return new TextPrinter(this, doc);
	}

	@Override
	public String getId() {
		return id;
	}
}

/*
 * A DocumentDispatchingFactory whose only own behaviour is getMethodName, which returns 'Printer'
 * for the inherited dispatching logic.
 */
package de.obvara.processor.document.standard;

import de.obvara.processor.document.common.DocumentDispatchingFactory;

public class DocumentPrinterFactory extends DocumentDispatchingFactory {
	static public final String METHOD_PRINTER = "Printer";

	static public final String ID = "de.obvara.processor.document.standard.DocumentPrinterFactory";

	public DocumentPrinterFactory() {
		super();
	}

	protected String getMethodName() {
		return METHOD_PRINTER;
	}
}

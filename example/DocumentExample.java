/*
 * Chains four processors made by factory id: a creator makes a text document, a saver writes it, a
 * loader given no arguments reads a file, and a printer prints what was loaded. Each processor is
 * driven only through getResult.
 */
import de.obvara.document.model.IDocument;
import de.obvara.document.text.TextDocument;
import de.obvara.processor.document.standard.DocumentCreatorFactory;
import de.obvara.processor.document.standard.DocumentLoaderFactory;
import de.obvara.processor.document.standard.DocumentPrinterFactory;
import de.obvara.processor.document.standard.DocumentSaverFactory;
import de.obvara.processor.model.IProcessor;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.functor.Args;

/**
 * Creates a text document, saves it to a file named at the prompt, loads a file named at the
 * prompt and prints it.
 */
public class DocumentExample {

	public static void main(String[] args) throws Exception {
		IProcessor creator = (IProcessor) FactoryTools.createInstance(DocumentCreatorFactory.ID,
				Args.createNamed("documentType", "text"));
		TextDocument document = (TextDocument) creator.getResult();
		document.setText("Hello from the de.obvara processor library.\nThis text was saved, loaded and printed.\n");

		IProcessor saver = (IProcessor) FactoryTools.createInstance(DocumentSaverFactory.ID,
				Args.createNamed("document", document));
		// getResult runs the saver to its end. The locator is read afterwards, so it shows where
		// the document was saved.
		saver.getResult();
		System.out.println("saved " + document.getLocator().getPath());

		// Empty args name no file, so the loader asks for one at the prompt; the tests show the
		// same prompting without a locator.
		IProcessor loader = (IProcessor) FactoryTools.createInstance(DocumentLoaderFactory.ID, Args.create());
		IDocument loaded = (IDocument) loader.getResult();
		System.out.println("loaded " + loaded.getLocator().getPath());

		IProcessor printer = (IProcessor) FactoryTools.createInstance(DocumentPrinterFactory.ID,
				Args.createNamed("document", loaded));
		printer.getResult();
	}
}

// Stand-in for the de.obvara document framework: the printer device, printing a text document page by page on System.out.
package de.obvara.document.text;

import de.obvara.document.model.IDocument;
import de.obvara.processor.document.common.CommonDocumentProcessor;
import de.obvara.processor.document.standard.EnumPrintArea;
import de.obvara.processor.document.standard.IPrinter;
import de.obvara.processor.document.standard.PrintProgress;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.functor.ArgTools;

import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class TextPrinter extends CommonDocumentProcessor implements IPrinter {

	public static final int LINES_PER_PAGE = 50;

	public TextPrinter(IFactory factory, IDocument doc) {
		super(factory, doc);
	}

	@Override
	protected void basicRun() {
		EnumPrintArea area = (EnumPrintArea) EnumPrintArea.META.getItem(ArgTools.getString(getArgs(), ARG_AREA, null));
		if (area == null) {
			area = (EnumPrintArea) EnumPrintArea.META.getDefault();
		}
		List<String> lines = ((String) getModel()).lines().toList();
		int pages = Math.max(1, (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
		for (int page = 1; page <= pages; page++) {
			System.out.println("--- " + getShortName() + ", page " + page + " of " + pages + ", area " + area.getId() + " ---");
			lines.subList((page - 1) * LINES_PER_PAGE, Math.min(lines.size(), page * LINES_PER_PAGE)).forEach(System.out::println);
			triggerEvent(new PrintProgress(this, page, pages));
		}
		ok();
	}

	@Override
	public PrintService getAwtPrintService() {
		return PrintServiceLookup.lookupDefaultPrintService();
	}
}

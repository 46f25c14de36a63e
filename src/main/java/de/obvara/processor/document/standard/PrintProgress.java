package de.obvara.processor.document.standard;

import de.obvara.tools.event.Event;
import de.obvara.tools.event.EventType;

/**
 * This event indicates the print progress of the printer.
 * 
 */
public class PrintProgress extends Event {

	/**
	 * The eventtype to be used for {@link PrintProgress} events.
	 */
	public static final EventType ID = new EventType(PrintProgress.class
			.getName());

	private int currentPage;

	private int totalPages;

	public PrintProgress(Object source, int currentPage, int totalPages) {
		super(source);
		this.currentPage = currentPage;
		this.totalPages = totalPages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public EventType getEventType() {
		return ID;
	}

	/**
	 * Assumes the event source is an IPrinter; any other source throws ClassCastException.
	 */
	public IPrinter getPrinter() {
		return (IPrinter) getSource();
	}

	public int getTotalPages() {
		return totalPages;
	}
}

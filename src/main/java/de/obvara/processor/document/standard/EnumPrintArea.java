package de.obvara.processor.document.standard;

import de.obvara.tools.enumeration.EnumItem;
import de.obvara.tools.enumeration.EnumMeta;

/**
 * The intended print area for the document.
 * 
 */
public class EnumPrintArea extends EnumItem {

	/**
	 * The {@link EnumMeta} for this class
	 */
	static public final EnumMeta META = getMeta(EnumPrintArea.class);

	/**
	 * The intended print area is the paper itself.
	 */
	static public final EnumPrintArea PAPER = new EnumPrintArea("paper"); //$NON-NLS-1$

	/**
	 * The intended print area is the not the full paper, but cropped by the
	 * hardware printer.
	 */
	static public final EnumPrintArea PRINTER = new EnumPrintArea("printer"); //$NON-NLS-1$

	/**
	 * The intended print area is the selected page box.
	 */
	static public final EnumPrintArea USER = new EnumPrintArea("user"); //$NON-NLS-1$

	static {
		// PRINTER is the default print area when none is chosen.
		PRINTER.setDefault();
	}

	protected EnumPrintArea(String id) {
		super(id);
	}

	public boolean isPaper() {
		return this == PAPER;
	}

	public boolean isPrinter() {
		return this == PRINTER;
	}

	public boolean isUser() {
		return this == USER;
	}
}

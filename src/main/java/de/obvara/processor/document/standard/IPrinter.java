/*
 * Defines the contract for a document processor that prints: string keys under which callers pass
 * printing options in the processor's arguments, and access to the javax.print service that
 * receives the output.
 */
package de.obvara.processor.document.standard;

import javax.print.PrintService;

/**
 * The constants here are only key names; reading and applying the values is left to the
 * implementing classes.
 */
public interface IPrinter extends IDocumentProcessor {

	public static final String ARG_AREA = "area";

	public static final String ARG_BOTTOMBORDER = "bottomBorder";

	public static final String ARG_FIRST_PAGE = "firstPage";

	public static final String ARG_JOBNAME = "jobName";

	public static final String ARG_JOBNAMETEMPLATE = "jobNameTemplate";

	public static final String ARG_LAST_PAGE = "lastPage";

	public static final String ARG_LEFTBORDER = "leftBorder";

	public static final String ARG_PRINTER_NAME = "printerName";

	public static final String ARG_REORIENT = "reorient";

	public static final String ARG_REVERSE = "reverse";

	public static final String ARG_RIGHTBORDER = "rightBorder";

	public static final String ARG_SCALEFACTOR = "scaleFactor";

	public static final String ARG_SCALEWHEN = "scaleWhen";

	public static final String ARG_SILENT = "silent";

	public static final String ARG_SYNCH = "synch";

	public static final String ARG_TOPBORDER = "topBorder";

	/**
	 * @return The AWT print service associated with this object.
	 * 
	 */
	public PrintService getAwtPrintService();

}

package uk.co.weltevik.minerva.util.io;

/**
 * Builds pieces of the HTML reports.
 */
public class ReportGenerator {

	/**
	 * @return An HTML hyperlink to the file, showing the text.
	 */
	public static String LinkHREF(String fileAndPathName, String hyperlinkText) {
		// Pass text already in HTML form; both arguments are inserted as given.
		return "<a href=\"" + fileAndPathName + "\">" + hyperlinkText + "</a>";
	}
}

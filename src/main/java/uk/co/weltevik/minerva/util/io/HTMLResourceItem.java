package uk.co.weltevik.minerva.util.io;

/**
 * An item of the resource bundle, which associates an object
 * within Weltevik with the required HTML content
 */
public class HTMLResourceItem {

	/** the object to which it is connected (e.g. a selfe.d node) */
	private Object connObject = null;

	/** the HTML to insert */
	private String requiredInsertedHTML = "";

	/**
	 * Constructor
	 * 
	 * @param connObject
	 *            the object to which it is connected (e.g. a selfe.d node)
	 * @param requiredHTML
	 *            the HTML to insert
	 */
	public HTMLResourceItem(Object connObject, String requiredHTML) {
		this.connObject = connObject;
		requiredInsertedHTML = requiredHTML;
	}

	/**
	 * Generates a typical JPG hyperlink HTML resource, for a given object
	 * 
	 * @param connObject
	 *            the object to which it is connected (e.g. a selfe.d node)
	 * @param FileAndPathName
	 *            location of the file to link to, hopefully relatively to the
	 *            current directory, e.g. time.jpg
	 * @param HyperlinkText
	 *            the text of the link
	 * @return an instance of the resource item
	 */
	public static HTMLResourceItem generateJPGToObjectHTML(Object connObject,
			String FileAndPathName, String HyperlinkText) {
		// Only a hyperlink to the file is produced; the image itself is not embedded.
		return new HTMLResourceItem(connObject, ReportGenerator.LinkHREF(FileAndPathName, HyperlinkText));
	}/* end generate */

	public Object getConnObject() {
		return connObject;
	}

	public void setConnObject(Object connObject) {
		this.connObject = connObject;
	}

	public String getRequiredInsertedHTML() {
		return requiredInsertedHTML;
	}

	public void setRequiredInsertedHTML(String requiredInsertedHTML) {
		this.requiredInsertedHTML = requiredInsertedHTML;
	}
}

/*
 * Holds HTML snippets tied to objects and joins, in list order, the snippets of every item whose
 * connected object equals the one given.
 */
package uk.co.weltevik.minerva.util.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of HTMLResourceItems
 */
public class HTMLResourceBundle {

	private List htmlResourceItems = new ArrayList();

	public List getHtmlResourceItems() {
		return htmlResourceItems;
	}

	public String getResourcesToHTMLForObject(Object selObject) {
		// Stays empty when no item matches.
		String html = "";
		for (int i = 0; i < htmlResourceItems.size(); i++) {
			HTMLResourceItem htmlRI = (HTMLResourceItem) htmlResourceItems
					.get(i);
			if (htmlRI.getConnObject().equals(selObject)) {
				html += htmlRI.getRequiredInsertedHTML();
			}
		}
		return html;
	}
}

package uk.co.weltevik.minerva.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of message passing links between networks of a model.
 */
public class MessagePassingLinks {

	/**
	 * Load and save keep the links in this order.
	 */
	private List<MessagePassingLink> links = new ArrayList<MessagePassingLink>();

	public List<MessagePassingLink> getLinks() {
		return links;
	}
}

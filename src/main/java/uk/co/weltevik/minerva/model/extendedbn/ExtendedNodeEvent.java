package uk.co.weltevik.minerva.model.extendedbn;

import java.util.EventObject;

/**
 * Event fired by an extended node to its listeners.
 */
public class ExtendedNodeEvent extends EventObject {

	public ExtendedNodeEvent(ExtendedNode extendedNode) {
		// The node becomes the event source; getSource returns it typed as Object.
		super(extendedNode);
	}
}

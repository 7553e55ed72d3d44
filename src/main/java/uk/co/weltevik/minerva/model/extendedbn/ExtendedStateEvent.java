/*
 * Event whose source is an extended state and carries nothing else.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import java.util.EventObject;

public class ExtendedStateEvent extends EventObject{

	public ExtendedStateEvent(ExtendedState extendedState) {
		super(extendedState);
	}

}

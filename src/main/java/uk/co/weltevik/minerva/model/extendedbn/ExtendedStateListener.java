/*
 * One callback, taking an ExtendedStateEvent, for state name or description changes.
 */
package uk.co.weltevik.minerva.model.extendedbn;

import java.util.EventListener;

public interface ExtendedStateListener extends EventListener{
		public void extendedStateNameDescriptionChanged(ExtendedStateEvent e);
}

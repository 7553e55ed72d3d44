package uk.co.weltevik.minerva.util.model;

import java.util.List;

/**
 * Hands out ids within a list of Identifiable objects.
 */
public class Identifier {

	/**
	 * @return One more than the highest id in the list, or 0 for an empty list.
	 */
	public static int getNextAvailableId(List identifiables) {
		int next = 0;
		for (int i = 0; i < identifiables.size(); i++) {
			// Example: ids 0, 4, 2 give 5; gaps below the highest are not filled, and unset ids of
			// -1 count as 0.
			next = Math.max(next, ((Identifiable) identifiables.get(i)).getId() + 1);
		}
		return next;
	}
}
